/*
 * Lists message entries, one row per message, reusing each row's Vh holder through the view tag.
 * Each row shows the message text, a time relative to now and an unread marker, and the module
 * number chooses the title and icon.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.welnorio.aixuexi.entry.MessageTypeVo;

public class TabMsgAdapter extends BaseGroupAdapter<MessageTypeVo> {

    public TabMsgAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Vh vh;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tab_msg_list_item_layout, null);
            vh = new Vh();
            vh.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            vh.timeView = (TextView) convertView.findViewById(R.id.tv_answer_time);
            vh.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            vh.headView = (ImageView) convertView.findViewById(R.id.iv_item_icon);
            vh.readView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(vh);
        } else {
            vh = (Vh) convertView.getTag();
        }
        MessageTypeVo vo = group.get(position);
        vh.contentView.setText(vo.getMsg());
        // The stored time is taken as epoch milliseconds and rendered relative to the current
        // time, so the text changes only when the row is bound again.
        vh.timeView.setText(DateUtils.getRelativeTimeSpanString(vo.getTime()));
        // The marker image is shown only for unread messages and is reset in both cases, so a
        // recycled row never keeps a stale marker.
        if (vo.isRead()) {
            vh.readView.setVisibility(View.GONE);
        } else {
            vh.readView.setVisibility(View.VISIBLE);
        }

        // Modules 2 to 5 each set a title and icon. Any other value has no case, so a recycled row
        // keeps the title and icon of its previous message.
        switch (vo.getModular()) {
            case 2:
                vh.titleView.setText("有问必答");
                vh.headView.setImageResource(R.mipmap.ywbd);
                break;
            case 3:
                vh.titleView.setText("在线课堂");
                vh.headView.setImageResource(R.mipmap.zxct);
                break;
            case 4:
                vh.titleView.setText("随手翻译");
                vh.headView.setImageResource(R.mipmap.ssfy);
                break;
            case 5:
                vh.titleView.setText("生活百科");
                vh.headView.setImageResource(R.mipmap.shbk);
                break;
        }
        return convertView;
    }

    class Vh {
        private TextView titleView, timeView, contentView;
        private ImageView headView, readView;
    }
}
