/*
 * Shows the pull-to-refresh header: a turning arrow, a hint line, a time line and a spinner. The
 * constructor inflates the header layout, finds those views and sets RESET. After that, onPull
 * turns the arrow as the list is pulled, and onStateChanged swaps the arrow and the spinner and
 * changes the hint whenever LoadingLayout.setState reports a new state. setLastUpdatedLabel fills
 * in or hides the time line on its own.
 */
package com.valsavel.libview.pullrefreshview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsavel.libview.R;

/**
 * 下拉刷新的头部: an arrow that turns as the list is pulled, the hint of the current state, the time
 * of the last update and a spinner while refreshing.
 */
class HeaderLoadingLayout extends LoadingLayout {

    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private TextView mTimeTextView;

    HeaderLoadingLayout(Context context) {
        super(context, R.layout.pull_to_refresh_header, R.id.pull_to_refresh_header_content);
        mArrowImageView = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
        mProgressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);
        mHintTextView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        mTimeTextView = (TextView) findViewById(R.id.pull_to_refresh_header_time);
        // The base starts in State.NONE, so this call runs onStateChanged and sets up the views at
        // once.
        setState(State.RESET);
    }

    /**
     * An empty label hides the time line.
     */
    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        if (TextUtils.isEmpty(label)) {
            mTimeTextView.setVisibility(View.GONE);
        } else {
            mTimeTextView.setVisibility(View.VISIBLE);
            // The label is appended to the fixed prefix string from resources.
            mTimeTextView.setText(getResources().getString(R.string.pull_to_refresh_header_last_time) + label);
        }
    }

    /**
     * The arrow points down at rest and turns up as the pull reaches the refresh height (scale 1).
     */
    @Override
    public void onPull(float scaleOfLayout) {
        // Example: a scale of 0.5 gives 90°, 1.4 is clamped to 180° and a negative scale to 0°.
        mArrowImageView.setRotation(180f * Math.min(1f, Math.max(0f, scaleOfLayout)));
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case REFRESHING:
                // INVISIBLE rather than GONE, so the hidden view keeps its space in the layout.
                mArrowImageView.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mHintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
                break;
            case RELEASE_TO_REFRESH:
                mArrowImageView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.INVISIBLE);
                mHintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
                break;
            default:
                mArrowImageView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.INVISIBLE);
                mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
                break;
        }
        // Only RESET turns the arrow back down, so the next pull starts from 0°; other states keep
        // the angle that onPull last set.
        if (curState == State.RESET) {
            mArrowImageView.setRotation(0f);
        }
    }
}
