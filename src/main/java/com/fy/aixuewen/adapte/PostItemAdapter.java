/*
 * Binds post rows: a thumbnail, title, summary text, a relative post time, an optional status
 * badge for the user's own posts and an optional selection check box. Ticked post ids collect in
 * checkIds while edit mode is on. setEditable redraws the list so the boxes appear or disappear,
 * and getCheckIds returns the live list. setMyself turns on the status badge and takes effect the
 * next time rows are bound.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.welnorio.aixuexi.entry.PostVo;
import com.valsavel.libutils.loader.ImageLoaderHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PostItemAdapter extends BaseGroupAdapter<PostVo> {

    /**
     * Ids of ticked posts; only the check box listeners bound in getView add or remove them.
     */
    private List<String> checkIds = new ArrayList<>();
    private Context context;
    private SimpleDateFormat sdf;
    private boolean isEditable;
    private boolean isMyself;

    public PostItemAdapter(Context context) {
        super(context);
        this.context = context;
        // Parses the full server time string, which getView then turns into a relative span.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_post, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.abstractContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.ding = (TextView) convertView.findViewById(R.id.tv_ding_num);
            holder.time = (TextView) convertView.findViewById(R.id.tv_date);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_item_icon);
            holder.roleState = (TextView) convertView.findViewById(R.id.tv_role_status);
            holder.cb_1 = (CheckBox) convertView.findViewById(R.id.cb_1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PostVo postVo = group.get(position);
        // The thumbnail is the first comma-separated image, or the single image when there is no
        // comma. A post with no image list shows the author's avatar instead.
        if (postVo.getImageList() != null) {
            if(postVo.getImageList().contains(",")){
                ImageLoaderHelper.displayImage(postVo.getImageList().split(",")[0], holder.imageView);
            }else{
                ImageLoaderHelper.displayImage(postVo.getImageList(), holder.imageView);
            }
        } else {
            ImageLoaderHelper.displayImage(postVo.getAuthorAvatar(), holder.imageView);
        }
        holder.title.setText(postVo.getTitleName());
        holder.abstractContent.setText(postVo.getContentText());
        if (postVo.getPostTime() != null) {
            try {
                // The parsed time is shown relative to now by the platform, so a post from two
                // hours ago reads as two hours ago. A string that cannot be parsed is shown as it
                // came.
                holder.time.setText(DateUtils.getRelativeTimeSpanString(sdf.parse(postVo.getPostTime()).getTime()));
            } catch (Exception ex) {
                holder.time.setText(postVo.getPostTime());
            }

        } else {
            holder.time.setText("");
        }

        // Status 1 is a draft, 2 is published and 3 is banned, each with its own label and
        // background colour. Any other status leaves the badge's text and colour as they were.
        if (isMyself) {
            holder.roleState.setVisibility(View.VISIBLE);
            if (postVo.getStatus() == 1) {
                holder.roleState.setText("状态:草稿");
                holder.roleState.setBackgroundResource(R.color.normal_btn_bg);
            } else if (postVo.getStatus() == 2) {
                holder.roleState.setText("状态:已发表");
                holder.roleState.setBackgroundResource(R.color.main);
            } else if (postVo.getStatus() == 3) {
                holder.roleState.setText("状态:被禁");
                holder.roleState.setBackgroundResource(R.color.color2);
            }
        }
        if (isEditable) {
            holder.cb_1.setVisibility(View.VISIBLE);
            // The check box state is restored from the collected ids on rebinding.
            holder.cb_1.setOnCheckedChangeListener(null);
            holder.cb_1.setChecked(checkIds.contains(postVo.getPostId()));
            holder.cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkIds.add(postVo.getPostId());
                    } else {
                        checkIds.remove(postVo.getPostId());
                    }
                }
            });
        } else {
            holder.cb_1.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Cached child views of one row, kept as the row view's tag.
     */
    class ViewHolder {
        TextView title;
        TextView abstractContent;
        TextView time;
        TextView ding;
        ImageView imageView;
        TextView roleState;
        CheckBox cb_1;
    }


    public void setMyself(boolean myself) {
        isMyself = myself;
    }

    /**
     * Redraws at once so the check boxes follow the new mode.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;
        notifyDataSetChanged();
    }

    public List<String> getCheckIds() {
        return checkIds;
    }

    public boolean isEditable() {
        return isEditable;
    }
}
