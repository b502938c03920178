package com.valsavel.libview.pullrefreshview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the refresh header and the load-more footer: a frame that holds one inflated layout and
 * shows the ILoadingLayout state it is given.
 */
abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    /**
     * NONE, so the first setState(RESET) counts as a change and runs onStateChanged.
     */
    private State mCurState = State.NONE;

    /**
     * The child that holds everything shown; hidden by show(false) so the layout takes no height.
     */
    private View mContainer;

    LoadingLayout(Context context, int layoutId, int containerId) {
        super(context);
        // Attaches the inflated layout as this frame's child.
        inflate(context, layoutId, this);
        mContainer = findViewById(containerId);
    }

    /**
     * Shows the new state only when it differs from the current one.
     */
    @Override
    public void setState(State state) {
        if (mCurState != state) {
            State oldState = mCurState;
            mCurState = state;
            // The field is updated before the callback, so getState() inside onStateChanged
            // returns the new state.
            onStateChanged(state, oldState);
        }
    }

    @Override
    public State getState() {
        return mCurState;
    }

    @Override
    public void onPull(float scaleOfLayout) {
    }

    /**
     * The height of the inflated content (the layouts give it a fixed height), measured before any
     * layout pass if need be.
     */
    @Override
    public int getContentSize() {
        // The height is 0 before the first layout. Measuring with UNSPECIFIED then yields the
        // layout's fixed height.
        if (mContainer.getHeight() > 0) {
            return mContainer.getHeight();
        }
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        return mContainer.getMeasuredHeight();
    }

    public void show(boolean show) {
        mContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setLastUpdatedLabel(CharSequence label) {
    }

    protected abstract void onStateChanged(State curState, State oldState);
}
