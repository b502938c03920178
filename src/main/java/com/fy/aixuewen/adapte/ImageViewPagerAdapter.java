/*
 * Builds one full-size ImageView page per URL for a ViewPager. Each page shows a placeholder and
 * asks ImageLoaderHelper to load its URL. Tapping a page starts ImageViewActivity with the whole
 * URL array as "pathArray" and the tapped index as "position". The page view itself is the key
 * object, so isViewFromObject compares identity and destroyItem removes that same view.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.ImageViewActivity;
import com.valsavel.libutils.loader.ImageLoaderHelper;

/**
 * 帖子、文章的图片: one page per image URL. Tapping a page opens all the images full screen in
 * ImageViewActivity, starting at that page.
 */
public class ImageViewPagerAdapter extends PagerAdapter {

    private String[] mUrls;
    private Context mContext;

    /**
     * The array is kept by reference; getCount reads its length on each call, so it must not be
     * null.
     */
    public ImageViewPagerAdapter(String[] urls, Context context) {
        mUrls = urls;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder is set before loading starts, so the page shows something while the URL
        // loads.
        imageView.setImageResource(R.mipmap.default_2);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageViewActivity.class);
                // position is captured as final for each page, so every listener opens the viewer
                // at its own page.
                intent.putExtra("pathArray", mUrls);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
        // The page has to be added to the container before it is returned, because the ViewPager
        // lays out only the views the adapter adds.
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoaderHelper.displayImage(mUrls[position], imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
