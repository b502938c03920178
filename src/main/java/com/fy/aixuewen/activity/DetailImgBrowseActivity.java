/*
 * Abstract base activity for a full-screen pager over local pictures with an "n/total" counter. A
 * caller opens it with showViewPager, passing a list, a zero-based start index and a removal
 * listener. Page changes update mPosition and the counter. The header's right button deletes the
 * current picture from the adapter's list and reports its index to the listener. The header's left
 * button hides the pager with a shrink-and-fade animation. mImgSize and mPosition must stay in
 * step with the adapter's data for the counter and removals to be right.
 */
package com.fy.aixuewen.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.localAlbum.AlbumViewPager;
import com.fy.aixuewen.localAlbum.LocalImageHelper;
import com.fy.aixuewen.localAlbum.MatrixImageView;
import com.valsavel.libutils.debug.DebugTool;

import java.util.List;

/**
 * 图片查看
 */
public abstract class DetailImgBrowseActivity extends BaseActivity {
    private static final String TAG = "DetailImgBrowseActivity";

    private TextView mMarkTextView;
    private AlbumViewPager viewpager;
    private View pagerContainer;

    /**
     * Denominator of the counter; set from the list size in showViewPager and lowered by one per
     * removal.
     */
    private int mImgSize = 0;
    /**
     * Zero-based index of the page on screen; it is the index removed from the adapter and
     * reported to the listener.
     */
    private int mPosition = 0;

    private OnPhotoEditorListener mPhotoEditorListener;

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            DebugTool.debug(TAG, "onPageSelected:position:" + position + ",size:" + mImgSize);
            // Counter is one-based, so page 0 of 3 shows "1/3".
            mPosition = position;
            setMarkText(position + 1, mImgSize);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private MatrixImageView.OnSingleTapListener onSingleTapListener = new MatrixImageView.OnSingleTapListener() {

        // Single taps on an image are deliberately ignored.
        @Override
        public void onSingleTap() {

        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_head_left:       // ActionBar back
                    hideViewPager();
                    break;
                case R.id.common_head_right:       // ActionBar delete
                    removePageItem();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        mMarkTextView = (TextView) findViewById(R.id.tv_detail_img_mark);
        viewpager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        pagerContainer = findViewById(R.id.pagerview);

        // Listeners are attached once here; showViewPager only swaps the adapter, so they stay
        // valid across openings.
        viewpager.setOnPageChangeListener(onPageChangeListener);
        viewpager.setOnSingleTapListener(onSingleTapListener);

    }

    /**
     * Opens the pager at a zero-based index; the listener passed here replaces any earlier one.
     */
    public void showViewPager(List<LocalImageHelper.LocalFile> pictures, int index, OnPhotoEditorListener photoEditorListener) {
        DebugTool.debug(TAG, "[showViewPager]index:" + index);
        mPhotoEditorListener = photoEditorListener;
        mImgSize = pictures.size();
        pagerContainer.setVisibility(View.VISIBLE);
        viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(pictures));
        viewpager.setCurrentItem(index);
        setMarkText(index + 1, mImgSize);

        // 动画效果
        AnimationSet as = new AnimationSet(true); // ture表示使用Animation的interpolator
        // Zoom from 90% to full size around the container's centre while fading in from 10%
        // opacity, both over 200ms with a shared interpolator.
        ScaleAnimation sa = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, pagerContainer.getWidth() / 2,
                pagerContainer.getHeight() / 2);
        sa.setDuration(200);
        as.addAnimation(sa);

        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        aa.setDuration(200);
        as.addAnimation(aa);

        pagerContainer.startAnimation(as);

    }

    private void removePageItem() {
        // Counter is updated before the list shrinks and mPosition is kept, so deleting the middle
        // of three pictures changes "2/3" to "2/2".
        mImgSize--;
        setMarkText(mPosition + 1, mImgSize);

        // 从ViewPager中移除
        ((AlbumViewPager.LocalViewPagerAdapter) viewpager.getAdapter()).getDatas().remove(mPosition);
        viewpager.getAdapter().notifyDataSetChanged();

        // Uses the pager's child view count, not the data size, to decide whether anything is left
        // to show.
        if (viewpager.getChildCount() <= 0) {
            hideViewPager();
        }

        if (mPhotoEditorListener != null) {
            // Reports the same zero-based index that was removed, so the owner can drop its own
            // copy of that picture.
            mPhotoEditorListener.onRemove(mPosition);
        }
    }

    private void hideViewPager() {
        pagerContainer.setVisibility(View.GONE);

        AnimationSet as = new AnimationSet(true); // ture表示使用Animation的interpolator
        // Reverse of the opening animation: shrink to 90% around the centre and fade out over
        // 200ms.
        ScaleAnimation sa = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, pagerContainer.getWidth() / 2,
                pagerContainer.getHeight() / 2);
        sa.setDuration(200);
        as.addAnimation(sa);

        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setDuration(200);
        as.addAnimation(aa);

        pagerContainer.startAnimation(as);
    }

    private void setMarkText(int position, int size) {
        mMarkTextView.setText(position + "/" + size);
    }

    /**
     * Implemented by the owner to mirror deletions made in the pager.
     */
    public interface OnPhotoEditorListener {
        void onRemove(int position);
    }

}
