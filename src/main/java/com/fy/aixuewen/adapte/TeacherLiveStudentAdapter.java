/*
 * Adapts a list of chat-room members to rows inflated from a live-session student layout, using Vh
 * holders kept in the view tag. The item count is taken once from the list at construction.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;

import io.rong.imlib.model.ChatRoomMemberInfo;

import java.util.List;

/**
 * 在线课堂 直播student列表适配器
 **/
public class TeacherLiveStudentAdapter extends BaseAdapter {
    private List<ChatRoomMemberInfo> datalist;
    private LayoutInflater layoutInflater;
    /**
     * List size captured in the constructor and returned by getCount.
     */
    private int count;

    public TeacherLiveStudentAdapter(Context context, List<ChatRoomMemberInfo> datalist) {
        this.datalist = datalist;
        // The list must be non-null here. Items added to or removed from it later are not
        // reflected in getCount until a new adapter is built.
        this.count = datalist.size();
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public ChatRoomMemberInfo getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Vh vh = null;
        // Head and name views are found once per inflated row, and recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            vh = new Vh();
            convertView = layoutInflater.inflate(R.layout.zxkt_live_student_item_dialog_layout, null);
            vh.headView = (ImageView) convertView.findViewById(R.id.iv_item_icon);// 头像
            vh.nameView = (TextView) convertView.findViewById(R.id.tv_title);// 昵称
            convertView.setTag(vh);
        } else {
            vh = (Vh) convertView.getTag();
        }
        getItem(position);
        return convertView;
    }

    class Vh {
        private ImageView headView; // 头部
        private TextView nameView;  // 名称
    }

}
