/*
 * Turns touches on one ImageView into the matrix the view draws with. The constructor hooks the
 * view's touch and layout events and switches it to matrix scaling. onTouch then feeds every event
 * to a pinch-and-drag detector and to a tap detector, and these report back through onDrag,
 * onScale, onFling and the tap callbacks. Each change goes into mSuppMatrix, checkMatrixBounds
 * pulls the picture back inside the view and records which horizontal edge it touches, and the
 * view gets the fitting base matrix combined with mSuppMatrix. Zoom animations and flings are
 * runnables posted to the view and reposted on each animation frame until they finish.
 */
package com.valsavel.libview.imageview.matrix;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Makes one ImageView's picture zoomable: pinch to scale between 1x and 3x, drag and fling while
 * zoomed, double tap to step through 1x, 1.75x and 3x. The picture starts fitted in the centre and
 * never leaves the view's edges. While the picture is at its left or right edge, the parent (such
 * as a ViewPager) may take a horizontal drag.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener, View.OnLayoutChangeListener {

    /**
     * Told about a single tap on the picture, with where it fell as a fraction of the picture's
     * shown width and height (0 to 1).
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * Scales are those of mSuppMatrix alone, so 1 is the fitted picture; a pinch may shrink it
     * down to half of MIN_SCALE, and lifting the fingers then animates it back to MIN_SCALE.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;
    /**
     * Milliseconds, compared against System.currentTimeMillis in zoomTo.
     */
    private static final int ZOOM_DURATION = 200;

    /**
     * Which horizontal picture edges lie on the view's edges, as set by checkMatrixBounds;
     * EDGE_BOTH also stands for a picture no wider than the view.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    private ImageView mImageView;
    /**
     * Both detectors get every touch event from onTouch, the scale-drag one first.
     */
    private GestureDetector mScaleDragDetector;
    private android.view.GestureDetector mTapDetector;
    private OnPhotoTapListener mPhotoTapListener;

    /**
     * mBaseMatrix fits the picture in the view; mSuppMatrix holds the user's zoom and drag on top.
     */
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Reused buffers: getDrawMatrix rebuilds mDrawMatrix and getDisplayRect rewrites mDisplayRect
     * on each call, so a returned object changes under any earlier caller that still holds it.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mMatrixValues = new float[9];

    /**
     * Starts as EDGE_BOTH and is overwritten by every checkMatrixBounds call that finds a picture.
     */
    private int mScrollEdge = EDGE_BOTH;
    /**
     * Only the latest fling is kept here, so the next ACTION_DOWN can stop it.
     */
    private FlingRunnable mCurrentFlingRunnable;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        // With any other scale type the ImageView does not draw with the matrix given to
        // setImageMatrix.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        Context context = imageView.getContext();
        mScaleDragDetector = new ScaleDragDetector(context);
        mScaleDragDetector.setOnGestureListener(this);
        mTapDetector = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once the detector is sure no second tap follows, so a double tap
                // never also counts as a single tap.
                if (mPhotoTapListener != null) {
                    RectF displayRect = getDisplayRect();
                    if (displayRect != null && displayRect.contains(e.getX(), e.getY())) {
                        // Example: a picture shown with left 100 and width 400, tapped at x 300,
                        // gives (300 - 100) / 400 = 0.5.
                        float x = (e.getX() - displayRect.left) / displayRect.width();
                        float y = (e.getY() - displayRect.top) / displayRect.height();
                        mPhotoTapListener.onPhotoTap(mImageView, x, y);
                        return true;
                    }
                }
                // Also false for a tap outside the shown picture.
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Examples: scale 1 or 0.8 goes to 1.75, 2 goes to 3, and 3 goes back to 1.
                float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
                zoomTo(target, e.getX(), e.getY());
                return true;
            }
        });
        // Before the first layout the view has no size, so the base matrix stays identity until
        // onLayoutChange fits the picture.
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /**
     * @return the user's zoom, 1 when the picture is fitted
     */
    public float getScale() {
        // The length of the matrix's first column, which equals MSCALE_X when there is no
        // rotation; for example, values 2 and 0 give 2.
        mSuppMatrix.getValues(mMatrixValues);
        return (float) Math.sqrt(mMatrixValues[Matrix.MSCALE_X] * mMatrixValues[Matrix.MSCALE_X]
                + mMatrixValues[Matrix.MSKEW_Y] * mMatrixValues[Matrix.MSKEW_Y]);
    }

    /**
     * Whether a drag in the direction (negative: towards the left edge, as View.canScrollHorizontally)
     * would move the picture rather than reach past its edge.
     */
    public boolean canScrollHorizontally(int direction) {
        // With EDGE_NONE both directions return true; with EDGE_BOTH neither does.
        if (direction < 0) {
            return mScrollEdge != EDGE_LEFT && mScrollEdge != EDGE_BOTH;
        }
        return mScrollEdge != EDGE_RIGHT && mScrollEdge != EDGE_BOTH;
    }

    /**
     * Fits a new picture: called when the view's drawable changes. Resets any zoom.
     */
    public void update() {
        updateBaseMatrix(mImageView.getDrawable());
        // The user's zoom and pan are dropped before the bounds check, so a new picture starts
        // centred at 1x.
        mSuppMatrix.reset();
        checkMatrixBounds();
        mImageView.setImageMatrix(getDrawMatrix());
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A move without a resize keeps the fit; a resize refits the picture but keeps
        // mSuppMatrix, which checkAndDisplayMatrix then clamps to the new size.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            updateBaseMatrix(mImageView.getDrawable());
            checkAndDisplayMatrix();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Without a picture the touch is not consumed, so the view's other touch handling still
        // gets it.
        if (mImageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = v.getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The parent takes no touches until the picture reaches an edge (see onDrag).
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // A finger going down stops a running fling where it is.
                cancelFling();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Undoes a pinch below 1x when the fingers lift, zooming around the picture's
                // centre.
                if (getScale() < MIN_SCALE) {
                    RectF rect = getDisplayRect();
                    if (rect != null) {
                        zoomTo(MIN_SCALE, rect.centerX(), rect.centerY());
                    }
                }
                break;
            default:
                break;
        }
        mScaleDragDetector.onTouchEvent(ev);
        mTapDetector.onTouchEvent(ev);
        // Returning true keeps the whole gesture coming to this listener.
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // During a pinch the moving finger average is not applied, because postScale about the
        // focus already places the picture.
        if (mScaleDragDetector.isScaling()) {
            return;
        }
        // The translate is clamped before the edge test below, so mScrollEdge describes the
        // position after clamping.
        mSuppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
        // At the edge the drag is going towards, the parent may have it: a pager turns the page.
        ViewParent parent = mImageView.getParent();
        if (parent != null && !mScaleDragDetector.isScaling()) {
            // At EDGE_LEFT a finger moving right (dx >= 1, such as +5) hands off to the parent,
            // while dx = -5 still pans; EDGE_RIGHT is the mirror case, and EDGE_BOTH hands off at
            // once.
            if (mScrollEdge == EDGE_BOTH
                    || (mScrollEdge == EDGE_LEFT && dx >= 1f)
                    || (mScrollEdge == EDGE_RIGHT && dx <= -1f)) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    /**
     * The velocities are the finger's, in pixels per second.
     */
    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        mCurrentFlingRunnable = new FlingRunnable(mImageView.getContext());
        // Casting drops the fractions of the velocities.
        mCurrentFlingRunnable.fling((int) velocityX, (int) velocityY);
        mImageView.post(mCurrentFlingRunnable);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Growing is allowed only below MAX_SCALE and shrinking only above half of MIN_SCALE; for
        // example, at 3.1 a factor of 1.05 is refused and 0.95 is applied. One step can still pass
        // a limit: 2.9 × 1.1 gives 3.19.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE / 2 || scaleFactor > 1f)) {
            mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    private void cancelFling() {
        if (mCurrentFlingRunnable != null) {
            mCurrentFlingRunnable.cancel();
            mCurrentFlingRunnable = null;
        }
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // The user's matrix comes after the fitting one, so it works in view coordinates and touch
        // focus points can be used with it as they are.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /**
     * @return where the picture is drawn in the view, or null without a picture
     */
    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        // The picture's own size, mapped through the full matrix, gives its drawn rectangle in the
        // content area.
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private void checkAndDisplayMatrix() {
        // Clamping comes first, so the view is never handed an out-of-bounds matrix.
        checkMatrixBounds();
        mImageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * Keeps the picture centred along an axis where it is smaller than the view, and its edges at
     * or beyond the view's edges where it is larger; notes which horizontal edge it touches.
     */
    private void checkMatrixBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float height = rect.height();
        float width = rect.width();
        float viewHeight = getImageViewHeight();
        float viewWidth = getImageViewWidth();
        float deltaX = 0;
        float deltaY = 0;

        if (height <= viewHeight) {
            // Example: view height 800, picture 600 with top 50, gives deltaY = (800 - 600) / 2 -
            // 50 = 50.
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            // A gap at the top is closed first; a gap at the bottom is closed only when the top is
            // already covered.
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }

        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
            mScrollEdge = EDGE_BOTH;
        } else if (rect.left >= 0) {
            deltaX = -rect.left;
            mScrollEdge = EDGE_LEFT;
        } else if (rect.right <= viewWidth) {
            deltaX = viewWidth - rect.right;
            mScrollEdge = EDGE_RIGHT;
        } else {
            mScrollEdge = EDGE_NONE;
        }
        mSuppMatrix.postTranslate(deltaX, deltaY);
    }

    private int getImageViewWidth() {
        // The content area inside the padding, which is the space the image matrix maps into.
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int getImageViewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }

    /**
     * Fits the picture in the centre of the view, as ScaleType.FIT_CENTER would.
     */
    private void updateBaseMatrix(Drawable d) {
        mBaseMatrix.reset();
        if (d == null) {
            return;
        }
        float viewWidth = getImageViewWidth();
        float viewHeight = getImageViewHeight();
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();
        // An unmeasured view, or a drawable without an intrinsic size (such as a plain colour,
        // which reports -1), leaves the base matrix as identity.
        if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        // Example: a 1000×500 picture in a 500×800 view is scaled by 0.5 to 500×250, then moved
        // down by (800 - 250) / 2 = 275.
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }

    /**
     * Animates the zoom to the scale, keeping the focus point in place.
     */
    private void zoomTo(final float targetScale, final float focusX, final float focusY) {
        final float startScale = getScale();
        final long startTime = System.currentTimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                // t is clamped to 1, so the last frame lands exactly on targetScale.
                float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION);
                float scale = startScale + (targetScale - startScale) * interpolator.getInterpolation(t);
                // Each frame scales by the ratio to the current scale, so the steps add up to the
                // interpolated value; at interpolation 0.5 between 1 and 1.75 that is 1.375. The
                // clamp after each step can move the focus point near the edges.
                float factor = scale / getScale();
                mSuppMatrix.postScale(factor, factor, focusX, focusY);
                checkAndDisplayMatrix();
                if (t < 1f) {
                    // The animation runs until t reaches 1; touching the picture does not stop it.
                    mImageView.postOnAnimation(this);
                }
            }
        });
    }

    /**
     * Moves a zoomed picture on after a fling, slowing down, until it stops or reaches its edges.
     */
    private class FlingRunnable implements Runnable {

        private final OverScroller mScroller;
        private int mCurrentX;
        private int mCurrentY;

        FlingRunnable(Context context) {
            mScroller = new OverScroller(context);
        }

        void cancel() {
            // The scroller then reports finished, so the next run returns without moving anything.
            mScroller.forceFinished(true);
        }

        void fling(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            int viewWidth = getImageViewWidth();
            int viewHeight = getImageViewHeight();
            // The scroller runs in "how far the picture's left/top edge is before the view's".
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            // Example: a picture 1500 wide in a 1000 wide view, with left -200, gives startX 200
            // within a range of 0 to 500.
            int maxX = Math.max(0, Math.round(rect.width() - viewWidth));
            int maxY = Math.max(0, Math.round(rect.height() - viewHeight));
            mCurrentX = startX;
            mCurrentY = startY;
            // With no room on either axis no fling starts; a new OverScroller counts as finished,
            // so run does nothing.
            if (maxX > 0 || maxY > 0) {
                // Velocities are negated because the offset grows as the picture moves left, which
                // is opposite to the finger's motion.
                mScroller.fling(startX, startY, -velocityX, -velocityY, 0, maxX, 0, maxY);
            }
        }

        @Override
        public void run() {
            if (mScroller.isFinished()) {
                return;
            }
            if (mScroller.computeScrollOffset()) {
                int newX = mScroller.getCurrX();
                int newY = mScroller.getCurrY();
                // The change in offset becomes a translation: the offset going from 200 to 230
                // moves the picture 30 px to the left.
                mSuppMatrix.postTranslate(mCurrentX - newX, mCurrentY - newY);
                checkAndDisplayMatrix();
                mCurrentX = newX;
                mCurrentY = newY;
                // Reposted on each frame until computeScrollOffset reports the fling done.
                mImageView.postOnAnimation(this);
            }
        }
    }

    /**
     * The GestureDetector of this package: reports drags past the touch slop, flings when a drag
     * ends fast enough, and pinch scales.
     */
    private static class ScaleDragDetector implements GestureDetector {

        private final ScaleGestureDetector mScaleDetector;
        private final float mTouchSlop;
        private final float mMinimumVelocity;
        private OnGestureListener mListener;
        private VelocityTracker mVelocityTracker;
        private boolean mIsDragging;
        private float mLastTouchX;
        private float mLastTouchY;

        ScaleDragDetector(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            // Both values come from the platform configuration and are scaled for screen density.
            mTouchSlop = configuration.getScaledTouchSlop();
            mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float scaleFactor = detector.getScaleFactor();
                    // Factors that are not finite are dropped, so the matrix is never multiplied
                    // by them.
                    if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                        return false;
                    }
                    if (mListener != null) {
                        mListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                    }
                    return true;
                }
            });
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            mListener = listener;
        }

        @Override
        public boolean isScaling() {
            return mScaleDetector.isInProgress();
        }

        @Override
        public boolean isDragging() {
            return mIsDragging;
        }

        /**
         * The drag follows the average of the pointers, so a pinch doesn't jump when a finger lifts.
         */
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees each event first, so isScaling is current when the drag
            // callbacks below ask for it.
            mScaleDetector.onTouchEvent(ev);
            float x = 0;
            float y = 0;
            int pointerCount = ev.getPointerCount();
            // On ACTION_POINTER_UP the lifting pointer is still in the event, so it is left out;
            // fingers at x 100 and 300 with the second one lifting average to 100, not 200.
            int skipIndex = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
            int count = 0;
            for (int i = 0; i < pointerCount; i++) {
                if (i != skipIndex) {
                    x += ev.getX(i);
                    y += ev.getY(i);
                    count++;
                }
            }
            if (count > 0) {
                x /= count;
                y /= count;
            }

            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(ev);
                    mLastTouchX = x;
                    mLastTouchY = y;
                    mIsDragging = false;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    // The average jumps when the finger count changes, so the reference point is
                    // reset instead of reporting that jump as a drag.
                    mLastTouchX = x;
                    mLastTouchY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - mLastTouchX;
                    float dy = y - mLastTouchY;
                    if (!mIsDragging) {
                        // The reference point does not move until dragging starts, so with a slop
                        // of 16 px a move to 20 px from the down point starts the drag and reports
                        // dx 20 in one step.
                        mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                    }
                    if (mIsDragging) {
                        if (mListener != null) {
                            mListener.onDrag(dx, dy);
                        }
                        mLastTouchX = x;
                        mLastTouchY = y;
                        if (mVelocityTracker != null) {
                            // The tracker sees moves only once dragging has started, plus the down
                            // and up events.
                            mVelocityTracker.addMovement(ev);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mIsDragging && mVelocityTracker != null) {
                        mLastTouchX = x;
                        mLastTouchY = y;
                        mVelocityTracker.addMovement(ev);
                        // 1000 gives the velocities in pixels per second.
                        mVelocityTracker.computeCurrentVelocity(1000);
                        float vX = mVelocityTracker.getXVelocity();
                        float vY = mVelocityTracker.getYVelocity();
                        // Enough speed on either axis makes a fling.
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity && mListener != null) {
                            mListener.onFling(mLastTouchX, mLastTouchY, vX, vY);
                        }
                    }
                    // The tracker is released on up and cancel and obtained again on the next
                    // down.
                    recycleVelocityTracker();
                    mIsDragging = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    recycleVelocityTracker();
                    mIsDragging = false;
                    break;
                default:
                    break;
            }
            return true;
        }

        private void recycleVelocityTracker() {
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }
    }
}
