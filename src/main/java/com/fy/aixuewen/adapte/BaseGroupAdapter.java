/*
 * Holds a Group of items for an Android list adapter and supplies count, item lookup and ids from
 * it, leaving getView to subclasses; setGroup swaps in new data and redraws any attached list.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.valsavel.libutils.entry.AutoType;
import com.valsavel.libutils.entry.Group;

public abstract class BaseGroupAdapter<T extends AutoType> extends BaseAdapter {

	public Group<T> group = null;

	protected Context mContext;

	protected LayoutInflater mInflater;

	public BaseGroupAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return group == null ? 0 : group.size();
	}

	public T getItem(int position) {
		return (T) group.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isEmpty() {
		return group == null ? true : group.isEmpty();
	}

	/**
	 * A null argument is replaced by an empty Group so that later size and get calls still work,
	 * then observers are notified to rebind.
	 */
	public void setGroup(Group<T> group) {

		if (group == null) {
			this.group = new Group<T>();
		} else {
			this.group = group;
		}

		this.notifyDataSetChanged();
	}
}
