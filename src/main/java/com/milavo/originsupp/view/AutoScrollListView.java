/*
 * Scrolls a ListView up by one row on a timer while it shows a fixed number of rows sized from its
 * adapter. startAutoScroll and stopAutoScroll set the started flag. schedule posts scrollRunnable
 * after SCROLL_INTERVAL only when the list is started, not already posted, attached, visible and
 * holding more rows than the window shows. Each run clears the posted flag, scrolls one row and
 * schedules again. Attach, detach and window-visibility changes post or remove the pending run, so
 * the loop pauses off screen and resumes on return.
 */
package com.milavo.originsupp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 自动逐行滚动的ListView（首页的交易动态、最新市场）：一次显示Adapter给出的固定行数，每隔一段时间向上滚一行。
 * The adapter implements AutoScroll. The data list is expected to repeat its first
 * getImmovableCount() rows at its end (DataUtils.getSortList), so the jump back to the top after the
 * last row cannot be seen.
 */
public class AutoScrollListView extends ListView {

    /** 每次滚动的间隔(ms) */
    public static final long SCROLL_INTERVAL = 3000;
    /** 一行滚动的动画时长(ms) */
    public static final int SCROLL_DURATION = 500;

    /**
     * 自动滚动列表的Adapter提供的参数
     */
    public interface AutoScroll {
        /**
         * 滚动一个item时候,固定的数据条目（同时显示的行数）
         */
        int getImmovableCount();

        /**
         * 每一行的高度(px)
         */
        int getListItemHeight(Context context);
    }

    private boolean autoScrollStarted = false;
    /**
     * True while scrollRunnable is posted, which keeps schedule from posting a second copy that
     * would double the speed.
     */
    private boolean scheduled = false;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            scrollOneRow();
            schedule();
        }
    };

    public AutoScrollListView(Context context) {
        super(context);
    }

    public AutoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始自动滚动（从第一行开始）
     */
    public void startAutoScroll() {
        autoScrollStarted = true;
        // Jumps back to the first row and drops any pending run, so the first scroll comes a full
        // interval after the start.
        setSelection(0);
        unschedule();
        schedule();
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        autoScrollStarted = false;
        unschedule();
    }

    private AutoScroll getAutoScroll() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof AutoScroll ? (AutoScroll) adapter : null;
    }

    /**
     * Only a list longer than its window scrolls, and only while it is on screen.
     */
    private void schedule() {
        AutoScroll autoScroll = getAutoScroll();
        if (!autoScrollStarted || scheduled || autoScroll == null || getWindowVisibility() != VISIBLE
                || getWindowToken() == null) {
            return;
        }
        // When all rows fit in the window, nothing moves; for example, 3 rows with an immovable
        // count of 3 never scroll.
        if (getAdapter().getCount() <= autoScroll.getImmovableCount()) {
            return;
        }
        scheduled = true;
        postDelayed(scrollRunnable, SCROLL_INTERVAL);
    }

    private void unschedule() {
        scheduled = false;
        removeCallbacks(scrollRunnable);
    }

    private void scrollOneRow() {
        AutoScroll autoScroll = getAutoScroll();
        if (autoScroll == null) {
            return;
        }
        int count = getAdapter().getCount();
        // At least one row is treated as fixed, so an adapter answer of 0 still keeps the wrap
        // point inside the list.
        int immovable = Math.max(1, autoScroll.getImmovableCount());
        if (count <= immovable) {
            return;
        }
        int position = getFirstVisiblePosition();
        // With 8 rows and 3 shown, positions 5 to 7 repeat rows 0 to 2. On reaching position 5,
        // the list jumps to 0 and then scrolls to row 1.
        if (position >= count - immovable) {
            // The window shows the repeated first rows: the same picture as the top.
            setSelection(0);
            position = 0;
        }
        // Places the next row at the top edge over SCROLL_DURATION ms.
        smoothScrollToPositionFromTop(position + 1, 0, SCROLL_DURATION);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AutoScroll autoScroll = getAutoScroll();
        if (autoScroll != null) {
            // The height is forced to exactly the shown rows: 3 rows of 60px with a 1px divider
            // and 4px padding top and bottom give 180 + 2 + 8 = 190px. Fewer adapter rows shrink
            // it, and with no rows the incoming spec is kept.
            int rows = Math.min(autoScroll.getImmovableCount(), getAdapter().getCount());
            if (rows > 0) {
                int height = rows * autoScroll.getListItemHeight(getContext())
                        + (rows - 1) * getDividerHeight() + getPaddingTop() + getPaddingBottom();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending run is removed before detaching, so a list that has left its window is not
        // scrolled.
        unschedule();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            schedule();
        } else {
            unschedule();
        }
    }
}
