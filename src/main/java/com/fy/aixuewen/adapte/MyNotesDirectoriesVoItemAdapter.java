package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.welnorio.aixuexi.entry.DirectoriesVo;

/**
 * 我的笔记目录列表. The type follows MyNotesListFragment: 0 lists the directories as the notes
 * page (name, note count and creation time), 3 is the directory picker of a new note (name
 * only), any other value is directory management (name and note count, long press renames).
 */
public class MyNotesDirectoriesVoItemAdapter extends BaseGroupAdapter<DirectoriesVo> {

    /**
     * Starts as 0, the notes page layout, until setType is called.
     */
    private int type = 0;

    public MyNotesDirectoriesVoItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_notes_directories_layout, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DirectoriesVo directoriesVo = group.get(position);
        holder.tvTitle.setText(directoriesVo.getDirectoriesName());
        // Visibility is set on every path because a recycled row may come from another type.
        if (type == 3) {
            // 选择目录: 只显示名称
            holder.tvCount.setVisibility(View.GONE);
            holder.tvDate.setVisibility(View.GONE);
        } else {
            holder.tvCount.setVisibility(View.VISIBLE);
            // For example, 5 notes shows "共5篇笔记".
            holder.tvCount.setText("共" + directoriesVo.getNotesAmount() + "篇笔记");
            if (type == 0) {
                holder.tvDate.setVisibility(View.VISIBLE);
                holder.tvDate.setText(directoriesVo.getCreateTime());
            } else {
                holder.tvDate.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Redraws so the rows switch at once.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvTitle, tvCount, tvDate;
    }
}
