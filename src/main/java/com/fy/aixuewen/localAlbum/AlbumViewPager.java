package com.fy.aixuewen.localAlbum;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.valsavel.libutils.loader.ImageLoaderHelper;

import java.util.List;

/**
 * 图片浏览的ViewPager: one zoomable MatrixImageView a page. A zoomed picture is dragged first; the
 * page turns once the picture is at its edge.
 */
public class AlbumViewPager extends ViewPager {

    private MatrixImageView.OnSingleTapListener mOnSingleTapListener;

    public AlbumViewPager(Context context) {
        super(context);
    }

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Told about a single tap on the picture of any page, including pages built before this call.
     */
    public void setOnSingleTapListener(MatrixImageView.OnSingleTapListener onSingleTapListener) {
        mOnSingleTapListener = onSingleTapListener;
        // Pages already built took the old listener when they were created, so they are updated
        // here. Later pages take it in instantiateItem.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MatrixImageView) {
                ((MatrixImageView) child).setOnSingleTapListener(onSingleTapListener);
            }
        }
    }

    /**
     * Pages over a list of local pictures. getDatas gives the list itself, so removing an entry and
     * calling notifyDataSetChanged drops its page; every page is then built again.
     */
    public class LocalViewPagerAdapter extends PagerAdapter {

        private List<LocalImageHelper.LocalFile> paths;

        public LocalViewPagerAdapter(List<LocalImageHelper.LocalFile> paths) {
            // The list is kept by reference. Edits made by callers show after
            // notifyDataSetChanged.
            this.paths = paths;
        }

        public List<LocalImageHelper.LocalFile> getDatas() {
            return paths;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MatrixImageView imageView = new MatrixImageView(container.getContext());
            // The listener may be null, and then a tap does nothing.
            imageView.setOnSingleTapListener(mOnSingleTapListener);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoaderHelper.displayImage(paths.get(position).getOriginalUri(), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as gone on notifyDataSetChanged, so a removed entry's page is not
            // left at a stale index.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
