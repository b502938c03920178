package com.valsavel.libview.imageview.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valsavel.libview.R;

/**
 * 圆角图片: an ImageView that draws its picture, placed by the scale type as usual, within rounded
 * corners or an oval, with an optional border along the edge.
 * <p>
 * Attributes (com.valsavel.libview.R.styleable.RoundedImageView): riv_corner_radius for all corners,
 * riv_corner_radius_top_left / _top_right / _bottom_left / _bottom_right for single ones,
 * riv_border_width, riv_border_color and riv_oval.
 */
public class RoundedImageView extends ImageView {

    /**
     * Eight values, x and y radius for each corner.
     */
    private final float[] mCornerRadii = new float[8];
    private float mBorderWidth;
    private int mBorderColor;
    private boolean mOval;

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    /**
     * The picture as a bitmap, kept while the drawable and its size stay the same.
     */
    private Bitmap mBitmap;
    private Drawable mBitmapSource;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
        float radius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        float topLeft = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_left, radius);
        float topRight = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_right, radius);
        float bottomRight = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_right, radius);
        float bottomLeft = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_left, radius);
        mBorderWidth = a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0);
        // The default border colour is opaque black.
        mBorderColor = a.getColor(R.styleable.RoundedImageView_riv_border_color, 0xFF000000);
        mOval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        a.recycle();

        // Path radii go clockwise from the top left, x then y for each corner.
        float[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < corners.length; i++) {
            mCornerRadii[i * 2] = corners[i];
            mCornerRadii[i * 2 + 1] = corners[i];
        }
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(mBorderColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Rect bounds = drawable == null ? null : drawable.getBounds();
        // A drawable with empty bounds is drawn the plain way, without rounding.
        if (bounds == null || bounds.width() <= 0 || bounds.height() <= 0) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = getBitmap(drawable);

        // The same placement ImageView uses: the drawable's bounds moved by the image matrix, inside
        // the padding.
        Matrix matrix = new Matrix();
        // Maps bitmap pixels onto the drawable's bounds. A 200-wide bitmap in 100-wide bounds
        // scales by 0.5; a bitmap made by getBitmap scales by 1.
        matrix.setScale(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
        matrix.postTranslate(bounds.left, bounds.top);
        matrix.postConcat(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        mBitmapPaint.setShader(shader);

        mRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(mRect);
        // The shape follows the part of the picture inside the padding, so with cropping scale
        // types the corners sit at the content edges. A picture wholly outside draws nothing.
        if (!mRect.intersect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom())) {
            return;
        }
        setPath(mRect);
        canvas.drawPath(mPath, mBitmapPaint);

        if (mBorderWidth > 0) {
            // The stroke is centred on its line, so the line runs half a width inside the edge.
            float half = mBorderWidth / 2;
            // With a border width of 4 the line is inset by 2, so the stroke's outer side meets
            // the shape's edge.
            mRect.inset(half, half);
            setPath(mRect);
            canvas.drawPath(mPath, mBorderPaint);
        }
    }

    private void setPath(RectF rect) {
        mPath.reset();
        if (mOval) {
            mPath.addOval(rect, Path.Direction.CW);
        } else {
            mPath.addRoundRect(rect, mCornerRadii, Path.Direction.CW);
        }
    }

    private Bitmap getBitmap(Drawable drawable) {
        // A BitmapDrawable's bitmap is used directly.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Rect bounds = drawable.getBounds();
        // A new bitmap is made only when the drawable or its size changes.
        if (mBitmapSource != drawable || mBitmap == null
                || mBitmap.getWidth() != bounds.width() || mBitmap.getHeight() != bounds.height()) {
            mBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
            mBitmapSource = drawable;
        }
        // Drawn again each time, since drawables such as state lists can change their look.
        mBitmap.eraseColor(0);
        Canvas canvas = new Canvas(mBitmap);
        // The drawable draws at its bounds; the shift puts their top left at the bitmap's corner.
        canvas.translate(-bounds.left, -bounds.top);
        drawable.draw(canvas);
        return mBitmap;
    }
}
