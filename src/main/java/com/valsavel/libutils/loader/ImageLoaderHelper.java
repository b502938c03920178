/*
 * Wraps the ImageLoader singleton in static shortcuts, so init must run once before any load or
 * display call, because every method goes through ImageLoader.getInstance(). The loadImage
 * overloads fetch a bitmap and, in a completion listener, set it on an optional ImageView. The
 * displayImage overloads hand the view to the loader directly. Options come from three private
 * builders: a plain one for loading, and display ones that cache in memory and on disk, one of
 * which adds placeholder and failure drawables.
 */
package com.valsavel.libutils.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageLoaderHelper {

	/** 初始化 */
	public static void init(Context context) {
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
		ImageLoader.getInstance().init(configuration);
	}

	/** 下载图片 */
	public static void loadImage(String uri){
		// With no view and no size limit, the bitmap is fetched but shown nowhere, and only the
		// listener's super call runs.
		loadImage(uri, createLoadOptions(), null, null);
	}

	public static void loadImage(String uri, ImageView imageView){
		loadImage(uri, createLoadOptions(), null, imageView);
	}

	public static void loadImage(String uri, ImageView imageView, int maxWidth, int maxHeight){
		// maxWidth and maxHeight become the ImageSize target that the loader is asked to decode
		// toward.
		loadImage(uri, createLoadOptions(), new ImageSize(maxWidth, maxHeight), imageView);
	}

	public static void loadImage(String uri, DisplayImageOptions options, ImageSize maxSize, final ImageView imageView){
		ImageLoader.getInstance().loadImage(uri, maxSize, options, new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
				super.onLoadingComplete(uri, view, bitmap);
				// A null view is allowed, and the loaded bitmap is then just dropped.
				if(imageView != null){
					imageView.setImageBitmap(bitmap);
				}
			}
		});
	}

	/** 显示图片 */
	public static void displayImage(String uri, ImageView imageView, Drawable defaultImage, Drawable errorImage){
		// defaultImage shows while loading, and errorImage serves both for a failed load and for
		// an empty uri.
		ImageLoader.getInstance().displayImage(uri, imageView, createDisplayOptions(defaultImage, errorImage));
	}

	public static void displayImage(String uri, ImageView imageView){
		ImageLoader.getInstance().displayImage(uri, imageView, createDisplayDefaultOptions());
	}

	/**
	 * Once the image loads, the view's height is resized to the image's aspect ratio, so imageView
	 * must not be null here.
	 */
	public static void displayImageWithListener(String uri, final ImageView imageView){
		ImageLoader.getInstance().displayImage(uri, imageView, createDisplayDefaultOptions(), new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				if(loadedImage != null){
					ViewGroup.LayoutParams lap = imageView.getLayoutParams();
					// Height follows width times the image ratio, e.g. width 300 with a 400x200
					// image gives 150; a width of MATCH_PARENT or WRAP_CONTENT is negative, so the
					// view's measured width is used instead.
					int width = lap.width > 0 ? lap.width : imageView.getWidth();
					// When neither the params nor the measured width are positive, as before the
					// first layout pass, the height is left unchanged.
					if(width > 0){
						lap.height = (int) (width * ( loadedImage.getHeight() / (float) loadedImage.getWidth() ));
						imageView.setLayoutParams(lap);
					}
				}
			}
		});
	}

	public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options){
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}

	/** 创建下载配置 */
	private static DisplayImageOptions createLoadOptions(){
		// These are builder defaults, with no memory or disk caching turned on, unlike the display
		// options below.
		DisplayImageOptions options = new DisplayImageOptions.Builder().build();
		return options;
	}

	/** 创建显示配置 */
	private static DisplayImageOptions createDisplayDefaultOptions(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		return options;
	}

	/** 创建显示配置 */
	private static DisplayImageOptions createDisplayOptions(Drawable defaultImage, Drawable errorImage){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImage)
				.showImageOnFail(errorImage)
				.showImageForEmptyUri(errorImage)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		return options;
	}
}
