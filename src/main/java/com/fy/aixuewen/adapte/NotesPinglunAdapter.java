/*
 * Shows the comments on one note as numbered floors, each with the commenter's nickname, text,
 * avatar, a short publish time and an author badge. The note passed at construction is used only
 * to compare its customer id with each commenter's id. Comments are kept in the adapter's own
 * list: setGroup appends to it, addData inserts into it and clearData empties it, and each of
 * these then redraws the list.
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
import com.welnorio.aixuexi.entry.NotesVo;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libview.imageview.round.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NotesPinglunAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<CommentVo> dataList = new ArrayList<CommentVo>();
    /**
     * Display format: a publish time in sdf1's full year-to-seconds form is parsed and reprinted
     * with only month, day, hour and minute.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private NotesVo notesVo;
    private BaseFragment fragment;

    public NotesPinglunAdapter(Context context, NotesVo notesVo) {
        mInflater = LayoutInflater.from(context);
        this.notesVo = notesVo;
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
        // The position doubles as the id, so ids shift whenever a comment is inserted.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(
                    R.layout.item_article_pinglun_layout, null);
            viewHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.roleView = (TextView) view.findViewById(R.id.tv_role_status);
            viewHolder.timeView = (TextView) view.findViewById(R.id.tv_answer_time);
            viewHolder.contentView = (TextView) view
                    .findViewById(R.id.tv_content);
            viewHolder.numView = (TextView) view.findViewById(R.id.tv_ding_num);
            viewHolder.imageView = (RoundedImageView) view.findViewById(R.id.iv_item_icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        CommentVo commentVo = getItem(i);
        viewHolder.titleView.setText(commentVo.getNickName());
        viewHolder.contentView.setText(commentVo.getContent());
        // The floor number is the row position plus one, so the first comment reads floor 1 and an
        // insert at the top renumbers every row below it.
        viewHolder.numView.setText(String.valueOf(i+1)+"楼");
        try {
            // If the date is missing or not in the full form, the error is printed and the time
            // view keeps the text it already had.
            viewHolder.timeView.setText(sdf.format(sdf1.parse(commentVo.getPublishDate())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageLoaderHelper.displayImage(commentVo.getAuthorAvatar(), viewHolder.imageView);

        // The badge shows only when a fragment has been set and the commenter's customer id
        // matches the note's; in every other case it is hidden.
        if(fragment != null){
            if(commentVo.getCustomerId().equals(notesVo.getCustomerId())){
                viewHolder.roleView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.roleView.setVisibility(View.GONE);
            }
        }else{
            viewHolder.roleView.setVisibility(View.GONE);
        }
        return view;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    class ViewHolder {
        private TextView titleView;
        private TextView timeView;
        private TextView contentView;
        private TextView roleView;
        private TextView numView;
        private RoundedImageView imageView;
    }

    /**
     * Appends to the current comments rather than replacing them; clearData must come first to
     * reload the list.
     */
    public void setGroup(List<CommentVo> list) {
        this.dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(int index, CommentVo vo) {
        this.dataList.add(index, vo);
        notifyDataSetChanged();
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }
}
