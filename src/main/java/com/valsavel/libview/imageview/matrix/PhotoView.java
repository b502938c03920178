package com.valsavel.libview.imageview.matrix;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture can be pinched, dragged and double tapped (see PhotoViewAttacher).
 * Inside a ViewPager, a drag turns the page only once the zoomed picture is at its edge.
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attacher is created after super returns. Overrides that the ImageView constructor
        // calls see mAttacher as null.
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    /**
     * The attacher owns the matrix; other scale types are ignored.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any requested scale type is replaced, including the one the ImageView constructor
        // applies from the layout.
        super.setScaleType(ScaleType.MATRIX);
    }

    /**
     * setImageBitmap comes here too.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor sets a drawable from the layout before the attacher exists.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        // The attacher must be refreshed after each image change; the null guard is the same as in
        // setImageDrawable.
        super.setImageResource(resId);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // ViewPager asks this before taking a drag. The attacher answers according to whether the
        // zoomed picture is at its edge.
        return mAttacher.canScrollHorizontally(direction);
    }
}
