package com.fy.aixuewen.view.spiner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fy.aixuewen.R;

import java.util.List;

/**
 * 下拉单选菜单: a popup list of texts shown under a field, with the selected row marked. Clicking a
 * row closes the popup and hands the row's position to the IOnItemSelectListener.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private NormalSpinerAdapter mAdapter;
    private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

    public SpinerPopWindow(Context context) {
        this(context, R.layout.spiner_window_layout);
    }

    /**
     * @param layoutId a layout holding a ListView with the id listview
     */
    protected SpinerPopWindow(Context context, int layoutId) {
        super(context);
        // Inflated without a parent, so the root's layout size attributes are ignored; the popup's
        // size comes from the WRAP_CONTENT calls below.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background, so a touch outside or the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        // Transparent, so only the layout's own background shows around the list.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A layout without this id leaves listView null, and the constructor then throws.
        ListView listView = (ListView) view.findViewById(R.id.listview);
        mAdapter = new NormalSpinerAdapter(context);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    /**
     * Shows these texts with the row at selIndex marked (kept within the list).
     */
    public void refreshData(List<String> list, int selIndex) {
        mAdapter.refreshData(list, selIndex);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Marks another row of the texts already shown.
     */
    public void refreshData(int selIndex) {
        mAdapter.refreshSelectItem(selIndex);
    }

    NormalSpinerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The popup is closed and the row re-marked before the listener runs; pos is the index in
        // the list last given to refreshData.
        dismiss();
        mAdapter.refreshSelectItem(pos);
        if (mItemSelectListener != null) {
            mItemSelectListener.onItemClick(pos);
        }
    }
}
