/*
 * Stand-in for the unserved library com.cjj (pull-to-refresh layout): MaterialRefreshLayout, a
 * FrameLayout around one content view (a list, a scroll view …). Pulling the content down while
 * it is at its top starts a refresh (listener.onRefresh); pulling it up while it is at its end and
 * load-more is on asks for more (listener.onRefreshLoadMore). A progress bar shows at the top or
 * bottom until finishRefresh / finishRefreshLoadMore. autoRefresh starts a refresh from code.
 * Views are made in code; no resources.
 */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialRefreshLayout extends FrameLayout {

    /** How far (dp) the content must be pulled to start a refresh or a load-more. */
    private static final int TRIGGER_DP = 60;

    /** How far (dp) the content follows the finger at most. */
    private static final int MAX_PULL_DP = 120;

    private MaterialRefreshListener mRefreshListener = null;

    /** Pull-up load-more is on unless switched off (setLoadMore or isLoadMore="false" in XML). */
    private boolean mLoadMore = true;
    private boolean mRefreshing = false;
    private boolean mLoadingMore = false;

    private ProgressBar mHeaderProgress = null;
    private ProgressBar mFooterProgress = null;

    private final int mTouchSlop;
    private final float mTrigger;
    private final float mMaxPull;

    private float mDownY = 0;
    /** 1 while pulling down, -1 while pulling up, 0 when not pulling. */
    private int mPullDirection = 0;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // read by name: the stand-in brings no declared attributes of its own
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("isLoadMore".equals(attrs.getAttributeName(i))) {
                    mLoadMore = attrs.getAttributeBooleanValue(i, true);
                }
            }
        }
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = TRIGGER_DP * density;
        mMaxPull = MAX_PULL_DP * density;
        int size = (int) (40 * density);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setIndeterminate(true);
        mHeaderProgress.setVisibility(View.GONE);
        addView(mHeaderProgress, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mFooterProgress = new ProgressBar(context);
        mFooterProgress.setIndeterminate(true);
        mFooterProgress.setVisibility(View.GONE);
        addView(mFooterProgress, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the indicators go on top of the content inflated after them
        mHeaderProgress.bringToFront();
        mFooterProgress.bringToFront();
    }

    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    /** Switches pull-up load-more on or off. */
    public void setLoadMore(boolean isLoadMore) {
        mLoadMore = isLoadMore;
    }

    public boolean isLoadMore() {
        return mLoadMore;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Starts a refresh as if the user pulled: shows the progress and calls onRefresh (posted). */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    /** Asks for more as if the user pulled up: shows the progress and calls onRefreshLoadMore (posted). */
    public void autoRefreshLoadMore() {
        post(new Runnable() {
            @Override
            public void run() {
                startLoadMore();
            }
        });
    }

    /** Ends a refresh: hides the progress and tells the listener. */
    public void finishRefresh() {
        boolean wasRefreshing = mRefreshing;
        mRefreshing = false;
        mHeaderProgress.setVisibility(View.GONE);
        resetContent();
        if (wasRefreshing && mRefreshListener != null) {
            mRefreshListener.onfinish();
        }
    }

    /** Ends a load-more: hides the progress. */
    public void finishRefreshLoadMore() {
        mLoadingMore = false;
        mFooterProgress.setVisibility(View.GONE);
        resetContent();
    }

    private void startRefresh() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mHeaderProgress.setVisibility(View.VISIBLE);
        mHeaderProgress.bringToFront();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (mLoadingMore || !mLoadMore) {
            return;
        }
        mLoadingMore = true;
        mFooterProgress.setVisibility(View.VISIBLE);
        mFooterProgress.bringToFront();
        if (mRefreshListener != null) {
            mRefreshListener.onRefreshLoadMore(this);
        }
    }

    /** The wrapped view: the first child that is not one of the progress bars. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderProgress && child != mFooterProgress) {
                return child;
            }
        }
        return null;
    }

    private void resetContent() {
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mLoadingMore) {
            return false;
        }
        View content = getContentView();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && !content.canScrollVertically(-1)) {
                    mPullDirection = 1;
                    return true;
                }
                if (dy < -mTouchSlop && mLoadMore && !content.canScrollVertically(1)) {
                    mPullDirection = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPullDirection == 0) {
            return super.onTouchEvent(ev);
        }
        View content = getContentView();
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (content != null) {
                    float pulled = mPullDirection > 0 ? Math.max(0, dy) : Math.min(0, dy);
                    pulled = Math.max(-mMaxPull, Math.min(mMaxPull, pulled / 2));
                    content.setTranslationY(pulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int direction = mPullDirection;
                mPullDirection = 0;
                resetContent();
                if (direction > 0 && dy / 2 >= mTrigger) {
                    startRefresh();
                } else if (direction < 0 && -dy / 2 >= mTrigger) {
                    startLoadMore();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPullDirection = 0;
                resetContent();
                return true;
            default:
                return true;
        }
    }
}
