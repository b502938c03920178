/*
 * Lists article comments from its own list, numbering each row as a floor from its position and
 * reformatting the publish time to a shorter month-day form. A role label is shown on a comment
 * only when a fragment has been set and the comment's customer id equals the one given at
 * construction. setGroup appends, addData inserts, clearData empties the list; each then redraws.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.welnorio.aixuexi.entry.CommentVo;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libview.imageview.round.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ArticlePinglunAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<CommentVo> dataList = new ArrayList<>();
    /**
     * Publish times are parsed with sdf1's full pattern and shown with sdf's shorter one.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String customerId;
    private BaseFragment fragment;

    public ArticlePinglunAdapter(Context context, String customerId) {
        mInflater = LayoutInflater.from(context);
        this.customerId = customerId;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public CommentVo getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_article_pinglun_layout, null);
            viewHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.roleView = (TextView) view.findViewById(R.id.tv_role_status);
            viewHolder.timeView = (TextView) view.findViewById(R.id.tv_answer_time);
            viewHolder.contentView = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.numView = (TextView) view.findViewById(R.id.tv_ding_num);
            viewHolder.imageView = (RoundedImageView) view.findViewById(R.id.iv_item_icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        CommentVo commentVo = getItem(i);
        viewHolder.titleView.setText(commentVo.getNickName());
        viewHolder.contentView.setText(commentVo.getContent());
        // Floors come from the row position, so the first comment is "1楼".
        viewHolder.numView.setText((i + 1) + "楼");
        try {
            // A time that does not parse is logged and the time view keeps its earlier text.
            viewHolder.timeView.setText(sdf.format(sdf1.parse(commentVo.getPublishDate())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageLoaderHelper.displayImage(commentVo.getAuthorAvatar(), viewHolder.imageView);
        // The role label stays hidden until setFragment has been called, whatever the comment's
        // author.
        if (fragment != null) {
            if (commentVo.getCustomerId().equals(customerId)) {
                viewHolder.roleView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.roleView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.roleView.setVisibility(View.GONE);
        }
        return view;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Adds to the existing comments instead of replacing them; call clearData first to replace the
     * list.
     */
    public void setGroup(List<CommentVo> group) {
        this.dataList.addAll(group);
        notifyDataSetChanged();
    }

    /**
     * Inserting at 0 shifts every later floor by one, so the old first comment becomes "2楼".
     */
    public void addData(int position, CommentVo vo) {
        this.dataList.add(position, vo);
        notifyDataSetChanged();
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView titleView;
        private TextView timeView;
        private TextView numView;
        private TextView contentView;
        private TextView roleView;
        private RoundedImageView imageView;
    }
}
