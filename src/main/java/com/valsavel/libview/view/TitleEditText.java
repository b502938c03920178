package com.valsavel.libview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import com.valsavel.libview.R;

/**
 * 带标题的输入框: an EditText with its title drawn at its left, before the text.
 * <p>
 * Attributes (com.valsavel.libview.R.styleable.TitleEditText): etTitle, etTitleColor (the text
 * colour by default), etTitleTextSize (the text size by default), etTitleMarginLeft (space before
 * the title) and etKeyboard (true by default). With etKeyboard false the field opens no soft
 * keyboard and shows no cursor: it is a choice field whose FocusCallBack opens a picker, on getting
 * focus and on every later tap.
 */
public class TitleEditText extends EditText {

    /**
     * Told when the field gets and loses focus.
     */
    public interface FocusCallBack {
        void onFocus();

        void offFocus();
    }

    private String mTitle;
    private int mTitleMarginLeft;
    private boolean mKeyboard;
    private Paint mTitlePaint;
    private FocusCallBack mFocusCallBack;

    public TitleEditText(Context context) {
        this(context, null);
    }

    public TitleEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public TitleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes on the view's XML tag or its style are read. No default style is passed,
        // so a theme cannot supply etTitle and the others.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleEditText);
        mTitle = a.getString(R.styleable.TitleEditText_etTitle);
        // super has already applied the EditText style, so an unset title colour and size follow
        // the field's own text.
        int titleColor = a.getColor(R.styleable.TitleEditText_etTitleColor, getCurrentTextColor());
        float titleSize = a.getDimension(R.styleable.TitleEditText_etTitleTextSize, getTextSize());
        mTitleMarginLeft = a.getDimensionPixelSize(R.styleable.TitleEditText_etTitleMarginLeft, 0);
        mKeyboard = a.getBoolean(R.styleable.TitleEditText_etKeyboard, true);
        a.recycle();

        mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setColor(titleColor);
        mTitlePaint.setTextSize(titleSize);

        // The text starts after the margin and the title; the layout's own left padding stays as
        // the gap between title and text.
        int titleWidth = mTitle == null ? 0 : (int) Math.ceil(mTitlePaint.measureText(mTitle));
        // Example: left padding 10px, margin 8px, and a title measuring 40.2px rounded up to 41
        // give text starting at 59px.
        setPadding(getPaddingLeft() + mTitleMarginLeft + titleWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());

        // etKeyboard is read only here, so the field cannot switch between typing and choice mode
        // later.
        if (!mKeyboard) {
            setShowSoftInputOnFocus(false);
            setCursorVisible(false);
            setLongClickable(false);
        }
    }

    public void setFocusCallBack(FocusCallBack focusCallBack) {
        mFocusCallBack = focusCallBack;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (mFocusCallBack != null) {
            if (focused) {
                mFocusCallBack.onFocus();
            } else {
                mFocusCallBack.offFocus();
            }
        }
    }

    /**
     * A tap on a choice field that already has focus opens its picker again; a tap that gives it
     * focus opens it through onFocusChanged.
     */
    @Override
    public boolean performClick() {
        if (!mKeyboard) {
            // requestFocus leads to onFocusChanged, which calls onFocus, so calling it here as
            // well would open the picker twice.
            if (!isFocused()) {
                requestFocus();
            } else if (mFocusCallBack != null) {
                mFocusCallBack.onFocus();
            }
        }
        // super still runs, so an OnClickListener also fires on every tap.
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTitle != null) {
            Paint.FontMetrics fm = mTitlePaint.getFontMetrics();
            // ascent is negative, so this centres the glyphs: height 100, ascent -30 and descent 8
            // give a baseline of 61. Adding the scroll offsets keeps the title in place while the
            // text scrolls.
            float baseline = getScrollY() + getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mTitle, getScrollX() + mTitleMarginLeft, baseline, mTitlePaint);
        }
    }
}
