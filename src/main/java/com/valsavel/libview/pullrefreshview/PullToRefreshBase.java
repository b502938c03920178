package com.valsavel.libview.pullrefreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valsavel.libview.pullableview.Pullable;
import com.valsavel.libview.pullrefreshview.ILoadingLayout.State;

/**
 * 下拉刷新、上拉加载的布局: a refresh header above the refreshable view and a load-more footer below
 * it, both kept out of sight by negative padding and pulled into view by scrolling this layout.
 * The refreshable view says through Pullable when it is at its top or bottom edge.
 * <p>
 * Pulling down past the header height and letting go starts refreshing and calls
 * OnRefreshListener.onPullDownToRefresh; pulling up past the footer height (when pull loading is
 * enabled) starts loading and calls onPullUpToRefresh. The header or footer stays shown until
 * onPullDownRefreshComplete or onPullUpRefreshComplete. While one of the two runs, the other can't
 * start.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Called when a refresh or a load starts.
     */
    public interface OnRefreshListener {
        void onPullDownToRefresh(PullToRefreshBase<?> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<?> refreshView);
    }

    /**
     * The layout moves by the finger's distance divided by this, so a pull feels heavy.
     */
    private static final float OFFSET_RADIO = 2.5f;

    /**
     * Milliseconds each smoothScrollTo animation takes.
     */
    private static final int SCROLL_DURATION = 150;

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private OnRefreshListener mRefreshListener;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private int mHeaderHeight;
    private int mFooterHeight;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    /**
     * Set to REFRESHING only by startRefreshing, and kept there until onPullDownRefreshComplete,
     * whatever the pulls do meanwhile.
     */
    private State mPullDownState = State.NONE;
    private State mPullUpState = State.NONE;
    /**
     * The footer that shows the load running now, so that completion reaches it even if the
     * loading mode changed meanwhile.
     */
    private LoadingLayout mLoadingFooter;
    private T mRefreshableView;
    private int mTouchSlop;
    /**
     * Y where the layout's movement was last measured from; it only advances by what the layout
     * has already moved for.
     */
    private float mLastMotionY;
    /**
     * PULL_NONE until a move passes the touch slop in a direction decidePullMode accepts; back to
     * PULL_NONE at the end of every gesture.
     */
    private int mPullMode = PULL_NONE;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderLayout = new HeaderLoadingLayout(context);
        mFooterLayout = new FooterLoadingLayout(context);
        // Runs before the subclass's own field initialisers and constructor body.
        mRefreshableView = createRefreshableView(context, attrs);

        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(mHeaderLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(wrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The weighted wrapper gets this layout's full height; the header sits above it and the
        // footer below it, both outside the visible area until the layout is scrolled.
        mHeaderHeight = mHeaderLayout.getContentSize();
        mFooterHeight = mFooterLayout.getContentSize();
        // Negative padding moves both out of sight, so a scrollY of 0 is rest, a negative scrollY
        // shows the header and a positive one shows the footer.
        setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mFooterHeight);
    }

    /**
     * Builds the view that scrolls the content. Runs inside this class's constructor, so it must not
     * use fields of the subclass. It takes part in pulls only if it implements Pullable.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * Whether pulling up at the bottom edge loads more.
     */
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled;
    }

    /**
     * Whether scrolling to the end loads more; subclasses that hold a list show their own footer for
     * it.
     */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mHeaderLayout.setLastUpdatedLabel(label);
    }

    public boolean isPullRefreshing() {
        return mPullDownState == State.REFRESHING;
    }

    public boolean isPullLoading() {
        return mPullUpState == State.REFRESHING;
    }

    /**
     * Ends a refresh: the header goes back out of sight. Does nothing when no refresh runs.
     */
    public void onPullDownRefreshComplete() {
        if (isPullRefreshing()) {
            mPullDownState = State.RESET;
            mHeaderLayout.setState(State.RESET);
            // A positive scroll belongs to the footer side and is left alone; at 0 smoothScrollTo
            // does nothing.
            if (getScrollY() <= 0) {
                smoothScrollTo(0);
            }
        }
    }

    /**
     * Ends a load. The footer that showed it reads "no more data" when loading has been switched
     * off meanwhile, and goes back to its rest state otherwise. Does nothing when no load runs.
     */
    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            mPullUpState = State.RESET;
            boolean hasMore = mLoadingFooter == mFooterLayout ? isPullLoadEnabled() : isScrollLoadEnabled();
            mLoadingFooter.setState(hasMore ? State.RESET : State.NO_MORE_DATA);
            // A footer from getFooterLoadingLayout that isn't this layout's own is not shown by
            // scrolling this layout, so there is nothing to scroll back.
            if (mLoadingFooter == mFooterLayout && getScrollY() >= 0) {
                smoothScrollTo(0);
            }
        }
    }

    /**
     * The footer a load started now would show. Subclasses return their own while they load on
     * scrolling.
     */
    protected LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    protected boolean isReadyForPullDown() {
        return mRefreshableView instanceof Pullable && ((Pullable) mRefreshableView).canPullDown();
    }

    protected boolean isReadyForPullUp() {
        return mRefreshableView instanceof Pullable && ((Pullable) mRefreshableView).canPullUp();
    }

    /**
     * Starts a load and calls onPullUpToRefresh, unless a load or a refresh already runs.
     */
    protected void startLoading() {
        if (isPullLoading() || isPullRefreshing()) {
            return;
        }
        mPullUpState = State.REFRESHING;
        // Remembered here, so the completion reaches the same footer even if
        // getFooterLoadingLayout returns another one by then.
        mLoadingFooter = getFooterLoadingLayout();
        mLoadingFooter.setState(State.REFRESHING);
        if (mLoadingFooter == mFooterLayout) {
            // A scrollY of mFooterHeight shows the footer whole.
            smoothScrollTo(mFooterHeight);
        }
        // The state is set before the listener runs, so a listener that completes at once sees a
        // running load and resets it.
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void startRefreshing() {
        if (isPullRefreshing() || isPullLoading()) {
            return;
        }
        mPullDownState = State.REFRESHING;
        mHeaderLayout.setState(State.REFRESHING);
        // A scrollY of -mHeaderHeight shows the header whole while refreshing.
        smoothScrollTo(-mHeaderHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    /**
     * The footer of this layout is pulled only while no subclass footer loads on scrolling.
     */
    private boolean isPullUpAllowed() {
        return isPullLoadEnabled() && getFooterLoadingLayout() == mFooterLayout;
    }

    /**
     * A pull down starts at the top edge when the finger moves down, or goes on while the header is
     * in sight; a pull up likewise at the bottom edge.
     */
    private int decidePullMode(float deltaY) {
        int scrollY = getScrollY();
        // Not while a load runs; scrollY < 0 lets a pull that shows the header go on in either
        // direction.
        if (!isPullLoading() && isReadyForPullDown() && (scrollY < 0 || deltaY > 0)) {
            return PULL_DOWN;
        }
        if (!isPullRefreshing() && isPullUpAllowed() && isReadyForPullUp() && (scrollY > 0 || deltaY < 0)) {
            return PULL_UP;
        }
        return PULL_NONE;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // The gesture ends here; the pull mode is cleared, and the event still goes on to the
        // child.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mPullMode = PULL_NONE;
            return false;
        }
        // Once a pull is decided, every further event of the gesture comes to this layout.
        if (action != MotionEvent.ACTION_DOWN && mPullMode != PULL_NONE) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mPullMode = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - mLastMotionY;
                if (Math.abs(deltaY) > mTouchSlop) {
                    // The baseline moves even when no pull results, so a later pull (say, once the
                    // list reaches its edge) is measured from here.
                    mLastMotionY = event.getY();
                    mPullMode = decidePullMode(deltaY);
                }
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the child, which then gets ACTION_CANCEL.
        return mPullMode != PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                // Returning true keeps the rest of the gesture coming here; this only happens when
                // no child took the down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                // No child took the gesture, so the pull is decided here just as in
                // onInterceptTouchEvent.
                if (mPullMode == PULL_NONE) {
                    float deltaY = event.getY() - mLastMotionY;
                    if (Math.abs(deltaY) > mTouchSlop) {
                        mLastMotionY = event.getY();
                        mPullMode = decidePullMode(deltaY);
                    }
                    return true;
                }
                // Whole pixels only; the rest of the finger's move is kept for the next event.
                int delta = (int) ((event.getY() - mLastMotionY) / OFFSET_RADIO);
                if (delta != 0) {
                    mLastMotionY += delta * OFFSET_RADIO;
                    if (mPullMode == PULL_DOWN) {
                        pullHeaderLayout(delta);
                    } else {
                        pullFooterLayout(delta);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The mode is cleared before any of the steps below run.
                int mode = mPullMode;
                mPullMode = PULL_NONE;
                if (mode == PULL_DOWN) {
                    // Only pullHeaderLayout sets RELEASE_TO_REFRESH, when the header is pulled
                    // past its full height and no refresh runs.
                    if (mPullDownState == State.RELEASE_TO_REFRESH) {
                        startRefreshing();
                    } else {
                        resetHeaderLayout();
                    }
                } else if (mode == PULL_UP) {
                    if (mPullUpState == State.RELEASE_TO_REFRESH) {
                        startLoading();
                    } else {
                        resetFooterLayout();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * @param delta pixels the finger moved down (negative when it moved up)
     */
    private void pullHeaderLayout(int delta) {
        stopScrollAnimation();
        // Capped at 0, so a pull down never shows the footer. Example: scrollY -40 and a 10 px
        // step down give -50.
        int newScrollY = Math.min(0, getScrollY() - delta);
        scrollTo(0, newScrollY);
        int pulled = -newScrollY;
        // 1 at the header's full height; it goes above 1 when pulled further.
        mHeaderLayout.onPull(pulled / (float) mHeaderHeight);
        // While a refresh runs the header keeps REFRESHING, and the pull only moves it.
        if (!isPullRefreshing()) {
            mPullDownState = pulled > mHeaderHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            mHeaderLayout.setState(mPullDownState);
        }
    }

    private void pullFooterLayout(int delta) {
        stopScrollAnimation();
        // Kept at 0 or above, so a pull up never shows the header.
        int newScrollY = Math.max(0, getScrollY() - delta);
        scrollTo(0, newScrollY);
        mFooterLayout.onPull(newScrollY / (float) mFooterHeight);
        if (!isPullLoading()) {
            mPullUpState = newScrollY > mFooterHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            mFooterLayout.setState(mPullUpState);
        }
    }

    /**
     * After a pull that doesn't refresh: back to rest, or to the header's height while refreshing.
     */
    private void resetHeaderLayout() {
        if (!isPullRefreshing()) {
            mPullDownState = State.RESET;
            mHeaderLayout.setState(State.RESET);
        }
        // While a refresh runs the layout goes back to the header shown whole, not to rest.
        smoothScrollTo(isPullRefreshing() ? -mHeaderHeight : 0);
    }

    private void resetFooterLayout() {
        // Only a load shown by this layout's own footer keeps the layout scrolled to it.
        boolean footerLoading = isPullLoading() && mLoadingFooter == mFooterLayout;
        if (!isPullLoading()) {
            mPullUpState = State.RESET;
            mFooterLayout.setState(State.RESET);
        }
        smoothScrollTo(footerLoading ? mFooterHeight : 0);
    }

    private void stopScrollAnimation() {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
    }

    private void smoothScrollTo(int newScrollY) {
        // Any running animation is cancelled first, so two animators never move the layout at
        // once.
        stopScrollAnimation();
        int oldScrollY = getScrollY();
        if (oldScrollY == newScrollY) {
            // Nothing to animate; mScrollAnimator stays null.
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(oldScrollY, newScrollY);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }
}
