package com.valsavel.libview.pullrefreshview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.valsavel.libview.R;
import com.valsavel.libview.pullableview.Pullable;
import com.valsavel.libview.pullrefreshview.ILoadingLayout.State;

/**
 * 下拉刷新、上拉加载的ListView. With scroll loading enabled, a footer at the end of the list shows
 * "上拉加载更多", and stopping a scroll with that footer in sight starts loading. When loading ends
 * after scroll loading was switched off (the last page came in), the footer reads "没有更多数据了"
 * and scrolling loads nothing more.
 * <p>
 * Attributes (com.valsavel.libview.R.styleable.PullToRefreshListView): listDividerColor,
 * listDividerHeight and listSelectorColor go to the inner ListView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private ListView mListView;
    private FooterLoadingLayout mLoadMoreFooterLayout;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = getRefreshableView();
        // Scroll states come here, which is how scroll loading starts.
        mListView.setOnScrollListener(this);
        mLoadMoreFooterLayout = new FooterLoadingLayout(context);
        // Hidden until setScrollLoadEnabled(true).
        mLoadMoreFooterLayout.show(false);
        // Added after the super constructor because the list is built there. The footer can't be
        // selected, and as the list's last row it is what canPullUp checks.
        mListView.addFooterView(mLoadMoreFooterLayout, null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // A Pullable list, so the base class can tell when it is at its top or bottom edge.
        ListView listView = new PullableListView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshListView);
        if (a.hasValue(R.styleable.PullToRefreshListView_listDividerColor)) {
            // setDivider takes the drawable's own height, which a colour doesn't have.
            int dividerHeight = listView.getDividerHeight();
            listView.setDivider(new ColorDrawable(a.getColor(R.styleable.PullToRefreshListView_listDividerColor, 0)));
            listView.setDividerHeight(dividerHeight);
        }
        if (a.hasValue(R.styleable.PullToRefreshListView_listDividerHeight)) {
            // Read after the colour, so a given height wins over the one kept there.
            listView.setDividerHeight(a.getDimensionPixelSize(R.styleable.PullToRefreshListView_listDividerHeight, 0));
        }
        if (a.hasValue(R.styleable.PullToRefreshListView_listSelectorColor)) {
            listView.setSelector(new ColorDrawable(a.getColor(R.styleable.PullToRefreshListView_listSelectorColor, 0)));
        }
        a.recycle();
        return listView;
    }

    /**
     * Switching on shows the list's footer at rest; switching off hides it, unless a load runs: that
     * load's end then shows "no more data".
     */
    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled) {
            mLoadMoreFooterLayout.show(true);
            // While a load runs, the footer keeps showing it.
            if (!isPullLoading()) {
                mLoadMoreFooterLayout.setState(State.RESET);
            }
        } else if (!isPullLoading()) {
            mLoadMoreFooterLayout.show(false);
        }
    }

    @Override
    protected LoadingLayout getFooterLoadingLayout() {
        // While this returns the list's footer, the base class allows no pull up.
        return isScrollLoadEnabled() ? mLoadMoreFooterLayout : super.getFooterLoadingLayout();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading starts when the list stops or is flung while its last row shows whole;
        // startLoading ignores the call while a load or refresh runs.
        if (isScrollLoadEnabled()
                && (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
                && isReadyForPullUp()) {
            startLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * The list says it is at its top when its first row shows whole, and at its bottom when its
     * last row (the load-more footer) does; an empty or not yet laid out list is at both.
     */
    private static class PullableListView extends ListView implements Pullable {

        PullableListView(Context context) {
            super(context);
        }

        @Override
        public boolean canPullDown() {
            if (getCount() == 0) {
                return true;
            }
            if (getFirstVisiblePosition() != 0) {
                return false;
            }
            View first = getChildAt(0);
            // A null child means the list isn't laid out yet, which counts as at the top.
            return first == null || first.getTop() >= getPaddingTop();
        }

        @Override
        public boolean canPullUp() {
            if (getCount() == 0) {
                return true;
            }
            int lastPosition = getLastVisiblePosition();
            if (getChildCount() == 0) {
                return true;
            }
            if (lastPosition < getCount() - 1) {
                return false;
            }
            // Child indexes count from the first visible position.
            View last = getChildAt(lastPosition - getFirstVisiblePosition());
            return last == null || last.getBottom() <= getHeight() - getPaddingBottom();
        }
    }
}
