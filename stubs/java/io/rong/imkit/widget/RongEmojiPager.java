// Stands in for the RongCloud IM SDK kit's emoji panel (io.rong.imkit.widget.RongEmojiPager): a grid of
// Unicode emoji put into the given layout; the last cell, "/DEL", deletes.
package io.rong.imkit.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RongEmojiPager {

    public interface OnEmojiClickListener {
        /** The emoji picked, or "/DEL" for the delete cell. */
        void onEmojiClick(String emoji);
    }

    private static final List<String> EMOJI = new ArrayList<>();

    static {
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            EMOJI.add(new String(Character.toChars(codePoint)));
        }
        EMOJI.add("/DEL");
    }

    private OnEmojiClickListener listener;

    public RongEmojiPager(ViewGroup parent) {
        GridView grid = new GridView(parent.getContext());
        grid.setNumColumns(8);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return EMOJI.size();
            }

            @Override
            public Object getItem(int position) {
                return EMOJI.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup group) {
                TextView cell = convertView == null ? new TextView(group.getContext()) : (TextView) convertView;
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(22);
                cell.setPadding(0, 8, 0, 8);
                String emoji = EMOJI.get(position);
                cell.setText(emoji.equals("/DEL") ? "删除" : emoji);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (listener != null) {
                    listener.onEmojiClick(EMOJI.get(position));
                }
            }
        });
        parent.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (200 * parent.getResources().getDisplayMetrics().density)));
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }
}
