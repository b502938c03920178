/*
 * Shows the load-more footer's state with a spinner and a hint line. The constructor inflates the
 * footer layout, finds both views and sets RESET. Each later change reported by
 * LoadingLayout.setState then decides whether the spinner shows and which hint is displayed.
 */
package com.valsavel.libview.pullrefreshview;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsavel.libview.R;

/**
 * 上拉加载的尾部: the hint of the current state, a spinner while loading, or the no-more-data line.
 */
class FooterLoadingLayout extends LoadingLayout {

    private ProgressBar mProgressBar;
    private TextView mHintView;

    FooterLoadingLayout(Context context) {
        super(context, R.layout.pull_to_load_footer, R.id.pull_to_load_footer_content);
        mProgressBar = (ProgressBar) findViewById(R.id.pull_to_load_footer_progressbar);
        mHintView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
        // The base starts in State.NONE, so this call does run onStateChanged and fills the hint
        // before the footer is first shown.
        setState(State.RESET);
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case REFRESHING:
                // The spinner is shown only while loading.
                mProgressBar.setVisibility(View.VISIBLE);
                mHintView.setText(R.string.pushmsg_center_load_more_ongoing_text);
                break;
            case RELEASE_TO_REFRESH:
                mProgressBar.setVisibility(View.GONE);
                mHintView.setText(R.string.pull_to_refresh_footer_hint_ready);
                break;
            case NO_MORE_DATA:
                mProgressBar.setVisibility(View.GONE);
                mHintView.setText(R.string.pull_to_refresh_no_more_data);
                break;
            // Every other state, RESET included, hides the spinner and shows the pull-up hint.
            default:
                mProgressBar.setVisibility(View.GONE);
                mHintView.setText(R.string.pushmsg_center_pull_up_text);
                break;
        }
    }
}
