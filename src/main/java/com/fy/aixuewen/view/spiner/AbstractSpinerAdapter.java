/*
 * Base list adapter for a dropdown that shows each item's toString text in a row and highlights
 * one selected position. Callers load data with refreshData or move the highlight with
 * refreshSelectItem. getView styles the selected row and the other rows in one of three modes,
 * chosen by the two flags. Subclasses only fix the item type.
 */
package com.fy.aixuewen.view.spiner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fy.aixuewen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AbstractSpinerAdapter
 * @Description: 弹出listview适配器
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {
	public static interface IOnItemSelectListener{
		public void onItemClick(int pos);
	};
	
	private Context mContext;
	/**
	 * refreshData stores the caller's list reference here.
	 */
	private List<T> mObjects = new ArrayList<T>();
	private LayoutInflater mInflater;
	/**
	 * Highlighted position, clamped to the list range; it is -1 only after an empty list is
	 * loaded.
	 */
	private int mSelectItem = 0;
	/**
	 * When set, every position uses the same drawables, with no special first or last row.
	 */
	private boolean isSamItem;
	/**
	 * When set, the plain background is kept and the selection is marked by text color only; this
	 * flag takes priority over isSamItem.
	 */
	private boolean isDissmissItemBg;

	public AbstractSpinerAdapter(Context context){
		init(context);
	}

	/**
	 * Clamps selIndex into 0..size-1, so 7 with 5 items becomes 4; an empty list gives -1, so no
	 * row matches. Unlike refreshSelectItem, it does not notify, so the caller must refresh the
	 * view.
	 */
	public void refreshData(List<T> objects, int selIndex){
		mObjects = objects;
		if(selIndex<0){
			selIndex = 0;
		}
		if(selIndex>=mObjects.size()){
			selIndex = mObjects.size()-1;
		}
		mSelectItem = selIndex;
	}

	public void refreshSelectItem(int selIndex){
		if(selIndex<0){
			selIndex = 0;
		}
		if(selIndex>=mObjects.size()){
			selIndex = mObjects.size()-1;
		}
		mSelectItem = selIndex;
		notifyDataSetChanged();
	}

	private  void init(Context context){
		mContext = context;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		// Returns the element's text rather than the element itself, which getView relies on when
		// it casts to String.
		return mObjects.get(pos).toString();
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Rows are reused: a fresh row is inflated only when there is none to recycle, and its
		// holder is stored as the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.spiner_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.mTextView = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String item = (String)getItem(pos);
		viewHolder.mTextView.setText(item);
		if(isDissmissItemBg){
			if (mSelectItem == pos) {
				viewHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.main));
			} else {
				viewHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.app_hint_color));
			}
			convertView.setBackgroundResource(R.drawable.popwindow_item_rectangle_default_bg);
		}else{
			if(isSamItem){
				if(mSelectItem == pos) {
					viewHolder.mTextView.setTextColor(mContext.getResources().getColor(
							R.color.white));
					convertView.setBackgroundResource(R.drawable.popwindow_item_rectangle_bg);
				}else{
					viewHolder.mTextView.setTextColor(mContext.getResources().getColorStateList(
							R.color.list_item_select));
					convertView.setBackgroundResource(R.drawable.popwindow_item_rectangle_state);
				}
			}else{
				if (mSelectItem == pos) {
					viewHolder.mTextView.setTextColor(mContext.getResources().getColor(
							R.color.white));
					// The first and last rows get drawables for the top and bottom ends; with a
					// single item, position 0 is checked first and gets the top drawable.
					if(pos == 0){
						convertView.setBackgroundResource(R.drawable.popwindow_item_rectangle_top_bg);
					}else if(pos == getCount()-1){
						convertView.setBackgroundResource(R.drawable.popwindow_item_rectangle_bottom_bg);
					}else{
						convertView.setBackgroundResource(R.drawable.popwindow_item_rectangle_bg);
					}
				} else {
					if(pos == 0){
						convertView.setBackgroundResource(R.drawable.popwindow_item_top_select_state);
					}else if(pos == getCount()-1){
						convertView.setBackgroundResource(R.drawable.popwindow_item_bottom_select_state);
					}else{
						convertView.setBackgroundResource(R.drawable.popwindow_item_rectangle_state);
					}
					viewHolder.mTextView.setTextColor(mContext.getResources().getColorStateList(
							R.color.list_item_select));
				}

			}
		}
		return convertView;
	}

	/**
	 * Unlike setDissmissItemBg, this takes effect only on the next redraw.
	 */
	public void setSamItem(boolean samItem) {
		isSamItem = samItem;
	}

	public void setDissmissItemBg(boolean dissmissItemBg) {
		isDissmissItemBg = dissmissItemBg;
		notifyDataSetChanged();
	}

	public static class ViewHolder{
		public TextView mTextView;
	}
}
