package com.fy.aixuewen.localAlbum;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valsavel.libview.imageview.matrix.PhotoView;
import com.valsavel.libview.imageview.matrix.PhotoViewAttacher;

/**
 * 可缩放的图片: a picture that can be pinched, dragged and double tapped, telling a listener about a
 * single tap on it.
 */
public class MatrixImageView extends PhotoView {

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    public MatrixImageView(Context context) {
        super(context);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSingleTapListener(final OnSingleTapListener listener) {
        // Null clears the tap listener, so an earlier listener is no longer called.
        if (listener == null) {
            setOnPhotoTapListener(null);
            return;
        }
        setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.onSingleTap();
            }
        });
    }
}
