package com.valsavel.libview.selector.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器: a column of texts with the selected one large in the middle and its neighbours smaller
 * and paler above and below. Dragging moves the column one row per row height; the ends don't wrap.
 * On release the column settles on the row in the middle, and onSelect gets its text when the
 * selection changed during the drag.
 */
public class PickerView extends View {

    /**
     * Rows shown at once, the middle one being the selection.
     */
    private static final int VISIBLE_ROWS = 5;

    /**
     * The colour of the middle row; rows a row or more away get OTHER_COLOR, and those between get
     * a blend of the two.
     */
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int OTHER_COLOR = 0xFF999999;

    public interface onSelectListener {
        void onSelect(String text);
    }

    /**
     * Always a copy, so later changes to the caller's list don't show.
     */
    private List<String> mDataList = new ArrayList<String>();
    private int mCurrentSelected = 0;
    private boolean mCanScroll = true;
    private onSelectListener mSelectListener;

    private Paint mPaint;
    /**
     * How far the column is drawn off its rest position, in pixels; positive is down.
     */
    private float mMoveLen = 0;
    /**
     * Updated on every move, not only on down.
     */
    private float mLastDownY;
    /**
     * onSelect fires on release only when the selection differs from this.
     */
    private int mSelectedOnDown;
    private ValueAnimator mSettleAnimator;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Shows a copy of the given texts with the first one selected.
     */
    public void setData(List<String> datas) {
        mDataList = new ArrayList<String>(datas);
        // The selection goes back to the first text; callers set it again afterwards.
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * @return index of the selected text in the list last given to setData
     */
    public int getSelected() {
        return mCurrentSelected;
    }

    /**
     * Selects the row at the index, kept within the list.
     */
    public void setSelected(int selected) {
        if (mDataList.isEmpty()) {
            return;
        }
        mCurrentSelected = Math.max(0, Math.min(mDataList.size() - 1, selected));
        mMoveLen = 0;
        invalidate();
    }

    /**
     * Selects the first row with this text; other texts change nothing.
     */
    public void setSelected(String text) {
        int index = mDataList.indexOf(text);
        if (index >= 0) {
            setSelected(index);
        }
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    private float getRowHeight() {
        // 0 before layout.
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing can be drawn before layout.
        if (mDataList.isEmpty() || getHeight() == 0) {
            return;
        }
        float rowHeight = getRowHeight();
        float maxTextSize = rowHeight * 0.5f;
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // One row past the visible ones on each side (3 rows for 5 visible), so a row sliding in
        // is drawn.
        int range = VISIBLE_ROWS / 2 + 1;
        for (int i = -range; i <= range; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float offset = i * rowHeight + mMoveLen;
            // 0 in the middle, 1 a row or more away.
            float distance = Math.min(1f, Math.abs(offset) / rowHeight);
            // Full size in the middle, 70 % a row or more away.
            mPaint.setTextSize(maxTextSize * (1f - 0.3f * distance));
            mPaint.setColor(blend(SELECTED_COLOR, OTHER_COLOR, distance));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Centres the text's height on the row's position.
            float baseline = centerY + offset - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mDataList.get(index), x, baseline, mPaint);
        }
    }

    private static int blend(int from, int to, float ratio) {
        // Each channel is blended on its own; the result is opaque.
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.rgb(r, g, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanScroll || mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The column stays where the settle animation stopped, and the drag goes on from
                // there.
                if (mSettleAnimator != null) {
                    mSettleAnimator.cancel();
                }
                mLastDownY = event.getY();
                mSelectedOnDown = mCurrentSelected;
                // Keeps the parent from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                float rowHeight = getRowHeight();
                // Moving down by more than half a row shows the row above in the middle.
                while (mMoveLen > rowHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= rowHeight;
                }
                while (mMoveLen < -rowHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += rowHeight;
                }
                // At either end the column moves at most half a row past it.
                mMoveLen = Math.max(-rowHeight / 2, Math.min(rowHeight / 2, mMoveLen));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The selection was already changed during the drag; settle only slides the
                // drawing back to rest.
                settle();
                if (mCurrentSelected != mSelectedOnDown && mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
            default:
                break;
        }
        // Every event is consumed while the column can scroll.
        return true;
    }

    private void settle() {
        // A new animator each time; the old one was cancelled on the down event.
        mSettleAnimator = ValueAnimator.ofFloat(mMoveLen, 0f);
        mSettleAnimator.setDuration(150);
        mSettleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSettleAnimator.start();
    }
}
