/*
 * Supplies image pages to a recycling pager from a Group of FileVo items. It builds each page's
 * ImageView through a replaceable factory and loads its URL with the image loader helper. With
 * looping on, getCount reports a huge count and getView wraps positions by the item count that
 * setGroup caches, so setGroup must provide a non-empty group before pages are drawn. A tap on a
 * page reports the wrapped index to the OnClickImageViewListener.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fy.aixuewen.R;
import com.valsavel.libutils.entry.Group;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libutils.user.FileVo;
import com.valsavel.libview.viewpage.RecyclingPagerAdapter;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

	private OnClickImageViewListener onClickImageViewListener;

	public OnClickImageViewListener getOnClickImageViewListener() {
		return onClickImageViewListener;
	}

	public interface OnClickImageViewListener {
		void onClick(int position);
	}

	public interface CreateViewFactory {
		ImageView create();
	}

	private Context context;
	/**
	 * Starts as an empty group, so getCount gives 0 until setGroup is called.
	 */
	private Group<FileVo> mGroup = new Group<FileVo>();
	private boolean isInfiniteLoop;
	/**
	 * Item count cached by setGroup and used by looping getCount and by the modulo in getView;
	 * changing the group in place does not update it.
	 */
	private int size = 0;

	public CreateViewFactory getCreateViewFactory() {
		return createViewFactory;
	}

	public void setCreateViewFactory(CreateViewFactory createViewFactory) {
		this.createViewFactory = createViewFactory;
	}

	/**
	 * Default factory: a full-size ImageView stretched with FIT_XY that shows a placeholder
	 * drawable until a loaded image replaces it. It uses the context field set in the constructor.
	 */
	private CreateViewFactory createViewFactory = new CreateViewFactory() {

		@Override
		public ImageView create() {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(R.mipmap.default_2);
			return imageView;
		}
	};

	public ImagePagerAdapter(Context context) {
		this.context = context;
		this.isInfiniteLoop = false;
	}

	public void setOnClickImageViewListener(
			OnClickImageViewListener onClickImageViewListener) {
		this.onClickImageViewListener = onClickImageViewListener;
	}

	public Group<FileVo> getGroup() {
		return mGroup;
	}

	/**
	 * This is the only place that updates size; it does not call notifyDataSetChanged, so the
	 * caller must refresh the pager.
	 */
	public void setGroup(Group<FileVo> group) {
		this.mGroup = group;
		if (mGroup != null) {
			size = this.mGroup.size();
		} else {
			size = 0;
		}
	}

	@Override
	public int getCount() {
		// Infinite loop
		if (isInfiniteLoop) {
			// Reports Integer.MAX_VALUE pages so swiping seems endless, but an empty group still
			// gives 0 and no page is built.
			return size == 0 ? 0 : Integer.MAX_VALUE;
		}
		return mGroup == null ? 0 : mGroup.size();
	}

	/**
	 * get really position
	 */
	private int getPosition(int position) {
		return isInfiniteLoop ? position % size : position;
	}

	/**
	 * Each page view carries two keyed tags, id_1 for its ViewHolder and id_2 for its data index,
	 * so recycling and click handling do not overwrite each other.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (onClickImageViewListener != null) {
				Object obj = v.getTag(R.id.id_2);
				if (obj != null && obj instanceof Integer) {
					onClickImageViewListener.onClick((Integer) obj);
				}
			}
		}
	};

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			ImageView imageView = createViewFactory.create();
			view = imageView;
			holder.imageView = imageView;
			view.setTag(R.id.id_1, holder);
		} else {
			holder = (ViewHolder) view.getTag(R.id.id_1);
		}

		// With 3 images, pager position 7 maps to 7 % 3 = 1, the second image; without looping the
		// position is below size and maps to itself.
		int pos = position % size;
		FileVo file = mGroup.get(pos);
		holder.imageView.setTag(R.id.id_2, pos);
		holder.imageView.setOnClickListener(onClickListener);
		// A null URL skips loading, so the view keeps whatever image it currently shows.
		if (file.getUrl() != null) {
			ImageLoaderHelper.displayImage(file.getUrl(), holder.imageView);
		}
		return view;
	}

	private static class ViewHolder {
		ImageView imageView;
	}

	/**
	 * @return the isInfiniteLoop
	 */
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * @param isInfiniteLoop
	 *            the isInfiniteLoop to set
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		// Returns this so the call can be chained after the constructor.
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

}
