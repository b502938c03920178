/*
 * Full-screen swipeable image viewer. It reads paths from the "pathArray" extra, or from a single
 * "path" extra when the array is missing, and opens at the "position" extra (default 0). http and
 * https addresses load through ImageLoaderHelper. Other paths are read as local files and scaled
 * into a bitmap. A tap on any photo closes the viewer.
 */
package com.fy.aixuewen.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.fy.aixuewen.R;
import com.valsavel.libutils.ImageUtils;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libview.imageview.matrix.PhotoView;
import com.valsavel.libview.imageview.matrix.PhotoViewAttacher;

public class ImageViewActivity extends Activity {
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageview_layout);
		viewPager = (ViewPager) findViewById(R.id.viewpager_content);
		String[] urls = getIntent().getStringArrayExtra("pathArray");
		if (urls == null) {
			// A single path is wrapped in a one-element array so the adapter handles both cases
			// the same way.
			urls = new String[] { getIntent().getExtras().getString("path") };
		}
		final int position = getIntent().getIntExtra("position", 0);
		viewPager.setAdapter(new ImageAdapter(urls));
		// Posting to the view delays the jump until after the current message, so it runs once the
		// pager has its adapter attached and laid out.
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				viewPager.setCurrentItem(position, false);
			}
		});

	}

	private class ImageAdapter extends PagerAdapter {
		private String[] viewlist;

		public ImageAdapter(String[] viewlist) {
			this.viewlist = viewlist;
		}

		@Override
		public int getCount() {
			return viewlist.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is its own PhotoView, so identity comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final PhotoView view = new PhotoView(ImageViewActivity.this);
			String path = viewlist[position];
			// The prefix check is case-sensitive; anything else, including other schemes, is
			// treated as a local file path.
			if (path.startsWith("http://") || path.startsWith("https://")) {
				ImageLoaderHelper.displayImage(path, view);
			} else {
				Bitmap b = ImageUtils.scaleBitmap(path);
				// If scaling fails the page stays blank rather than crashing.
				if (b != null) {
					view.setImageDrawable(new BitmapDrawable(b));
				}
			}
			view.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					ImageViewActivity.this.finish();
				}
			});
			// addView throws if the view already has a parent, so any existing parent is detached
			// first.
			ViewParent vp = view.getParent();
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(view);
			}

			container.addView(view);

			return view;
		}
	}
}
