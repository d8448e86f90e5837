/*
 * Stand-in for the unserved library kankan.wheel (wheel picker): a vertical wheel of items from a
 * WheelViewAdapter. The current item sits in the middle of visibleItems rows, under the
 * foreground drawable, with optional fading shadows at the top and bottom. A touch drag moves the
 * items, a fling runs on for a few items, a tap selects the tapped row, and the wheel always comes
 * to rest on one item. Changing listeners hear every change of the current item; scrolling
 * listeners hear when a touch scroll starts and when the wheel is at rest again.
 * The item views are real children, so the texts shown are in the view tree.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Unlike the public kankan.wheel WheelView, which extends View and paints its item views onto its
 * own canvas, this stub extends ViewGroup and adds the rows as a child layout that it moves with a
 * translation.
 */
public class WheelView extends ViewGroup {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int DEF_ITEM_HEIGHT_DP = 40;
    private static final int[] SHADOWS_COLORS = new int[] {0xFF111111, 0x00AAAAAA, 0x00AAAAAA};
    /** Duration of the snap onto an item and of a tap selection. */
    private static final int SNAP_DURATION = 250;
    private static final int FRAME_DELAY = 16;
    /** A fling runs on for at most this many items. */
    private static final int MAX_FLING_ITEMS = 15;

    private WheelViewAdapter viewAdapter = null;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int itemHeight = 0;
    private boolean isCyclic = false;

    private boolean drawShadows = true;
    private int[] shadowColors = SHADOWS_COLORS;
    private GradientDrawable topShadow = null;
    private GradientDrawable bottomShadow = null;
    private Drawable centerDrawable = null;

    /** The rows around the current item: child 0 is item firstItem. */
    private LinearLayout itemsLayout = null;
    private int firstItem = 0;

    /** How far (px) the rows are moved from the rest position of the current item. */
    private int scrollingOffset = 0;
    /** True from the scrolling-started notice to the scrolling-finished notice. */
    private boolean isScrollingPerformed = false;

    private final Scroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int lastScrollerY = 0;
    private boolean isAnimating = false;
    private boolean isJustifying = false;

    private VelocityTracker velocityTracker = null;
    private float downY = 0;
    private float lastTouchY = 0;
    private boolean isDragging = false;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = y - lastScrollerY;
            lastScrollerY = y;
            boolean blocked = false;
            if (delta != 0) {
                blocked = doScroll(delta);
            }
            if (more && !blocked && !scroller.isFinished()) {
                handler.postDelayed(this, FRAME_DELAY);
                return;
            }
            scroller.forceFinished(true);
            isAnimating = false;
            if (isJustifying) {
                isJustifying = false;
                scrollingOffset = 0;
                updateItemsPosition();
                finishScrolling();
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setWillNotDraw(false);
    }

    // ---------------------------------------------------------------- settings

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        itemHeight = 0;
        scrollingOffset = 0;
        clampCurrentItem();
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item at once and tells the changing listeners. An index outside the
     * items is ignored, unless the wheel is cyclic, where it wraps round.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = wrap(index, count);
        }
        if (index != currentItem) {
            scrollingOffset = 0;
            changeCurrentItem(index);
        }
    }

    /** Number of rows shown (the current one in the middle). */
    public void setVisibleItems(int count) {
        if (count > 0 && count != visibleItems) {
            visibleItems = count;
            rebuildItems();
        }
    }

    /** Makes the wheel go round: after the last item comes the first again. */
    public void setCyclic(boolean isCyclic) {
        if (this.isCyclic != isCyclic) {
            this.isCyclic = isCyclic;
            rebuildItems();
        }
    }

    /** The drawable laid over the current item's row. */
    public void setWheelForeground(int resource) {
        centerDrawable = resource == 0 ? null : getContext().getResources().getDrawable(resource);
        invalidate();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    /** The shadow gradients' colors from the wheel's edge to its middle. */
    public void setShadowColor(int start, int middle, int end) {
        shadowColors = new int[] {start, middle, end};
        topShadow = null;
        bottomShadow = null;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        if (listener != null) {
            changingListeners.add(listener);
        }
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        if (listener != null) {
            scrollingListeners.add(listener);
        }
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    /**
     * The height of one row in px: measured from an item view of the adapter (so it is known
     * before the wheel is laid out), else the laid-out height divided by the visible rows.
     */
    public int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        int count = getItemsCount();
        if (count > 0) {
            View item = viewAdapter.getItem(Math.min(Math.max(currentItem, 0), count - 1), null, itemsLayout);
            if (item != null) {
                int width = getWidth() - getPaddingLeft() - getPaddingRight();
                int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                ViewGroup.LayoutParams params = item.getLayoutParams();
                int heightSpec = params != null && params.height > 0
                        ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                item.measure(widthSpec, heightSpec);
                if (item.getMeasuredHeight() > 0) {
                    itemHeight = item.getMeasuredHeight();
                    return itemHeight;
                }
            }
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height > 0 && count > 0) {
            return height / visibleItems;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- items

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private static int wrap(int index, int count) {
        int result = index % count;
        return result < 0 ? result + count : result;
    }

    private void clampCurrentItem() {
        int count = getItemsCount();
        if (count == 0 || currentItem < 0) {
            currentItem = 0;
        } else if (currentItem >= count) {
            currentItem = count - 1;
        }
    }

    private void onDataChanged() {
        clampCurrentItem();
        scrollingOffset = 0;
        rebuildItems();
    }

    private void changeCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        rebuildItems();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    /** Rows above and below the current one that are kept, one more than half the visible rows. */
    private int getRowsAround() {
        return visibleItems / 2 + 1;
    }

    /** Fills itemsLayout with the rows around the current item. */
    private void rebuildItems() {
        itemsLayout.removeAllViews();
        int height = getItemHeight();
        int count = getItemsCount();
        int around = getRowsAround();
        firstItem = currentItem - around;
        for (int i = firstItem; i <= currentItem + around; i++) {
            View view = null;
            if (count > 0 && (isCyclic || (i >= 0 && i < count))) {
                view = viewAdapter.getItem(isCyclic ? wrap(i, count) : i, null, itemsLayout);
            } else if (viewAdapter != null) {
                view = viewAdapter.getEmptyItem(null, itemsLayout);
            }
            if (view == null) {
                view = new View(getContext());
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            itemsLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
        if (getWidth() > 0) {
            measureItems(getWidth());
            layoutItems(getWidth(), getHeight());
        }
        requestLayout();
        invalidate();
    }

    private void measureItems(int width) {
        int itemsWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(itemsWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    private void layoutItems(int width, int height) {
        int center = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom()) / 2;
        int rowHeight = getItemHeight();
        int top = center - rowHeight / 2 - (currentItem - firstItem) * rowHeight;
        itemsLayout.layout(getPaddingLeft(), top, width - getPaddingRight(), top + itemsLayout.getMeasuredHeight());
        updateItemsPosition();
    }

    private void updateItemsPosition() {
        itemsLayout.setTranslationY(scrollingOffset);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int paddingH = getPaddingLeft() + getPaddingRight();
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            itemsLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = Math.max(itemsLayout.getMeasuredWidth() + paddingH, getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        measureItems(width);
        int desiredHeight = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(Math.max(desiredHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (itemsLayout.getMeasuredWidth() != r - l - getPaddingLeft() - getPaddingRight()) {
            measureItems(r - l);
        }
        layoutItems(r - l, b - t);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int rowHeight = getItemHeight();
        int center = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom()) / 2;
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, center - rowHeight / 2, width, center + rowHeight / 2);
            centerDrawable.draw(canvas);
        }
        if (drawShadows) {
            if (topShadow == null) {
                topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
                bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
            }
            int shadowHeight = Math.min((int) (1.5 * rowHeight), height / 2);
            topShadow.setBounds(0, 0, width, shadowHeight);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, height - shadowHeight, width, height);
            bottomShadow.draw(canvas);
        }
    }

    // ---------------------------------------------------------------- scrolling

    /**
     * Moves the rows by delta px (positive: down, towards the earlier items). Whenever the middle
     * row becomes another item, that item is made current. Returns true when a non-cyclic wheel
     * is held at its first or last item.
     */
    private boolean doScroll(int delta) {
        int count = getItemsCount();
        int rowHeight = getItemHeight();
        scrollingOffset += delta;
        if (count == 0) {
            scrollingOffset = Math.max(-rowHeight / 2, Math.min(rowHeight / 2, scrollingOffset));
            updateItemsPosition();
            return true;
        }
        int passed = Math.round((float) scrollingOffset / rowHeight);
        int target = currentItem - passed;
        boolean blocked = false;
        if (isCyclic) {
            target = wrap(target, count);
        } else if (target < 0) {
            passed = currentItem;
            target = 0;
            blocked = true;
        } else if (target >= count) {
            passed = currentItem - (count - 1);
            target = count - 1;
            blocked = true;
        }
        scrollingOffset -= passed * rowHeight;
        if (!isCyclic) {
            // past the first or last item the rows follow for half a row only
            int limit = rowHeight / 2;
            if (target == 0 && scrollingOffset > limit) {
                scrollingOffset = limit;
                blocked = true;
            } else if (target == count - 1 && scrollingOffset < -limit) {
                scrollingOffset = -limit;
                blocked = true;
            }
        }
        if (target != currentItem) {
            changeCurrentItem(target);
        } else {
            updateItemsPosition();
        }
        return blocked;
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /** Runs the rows by distance px over duration ms. */
    private void animateScroll(int distance, int duration) {
        stopAnimation();
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, distance, duration);
        isAnimating = true;
        handler.post(animationStep);
    }

    private void fling(int velocityY) {
        stopAnimation();
        int rowHeight = getItemHeight();
        int count = getItemsCount();
        int minY;
        int maxY;
        if (isCyclic) {
            maxY = MAX_FLING_ITEMS * rowHeight;
            minY = -maxY;
        } else {
            maxY = Math.min(currentItem, MAX_FLING_ITEMS) * rowHeight - scrollingOffset;
            minY = -Math.min(count - 1 - currentItem, MAX_FLING_ITEMS) * rowHeight - scrollingOffset;
        }
        lastScrollerY = 0;
        scroller.fling(0, 0, 0, velocityY, 0, 0, minY, maxY);
        isAnimating = true;
        handler.post(animationStep);
    }

    /** Snaps the rows onto the current item, then the scroll is finished. */
    private void justify() {
        if (Math.abs(scrollingOffset) > 1) {
            animateScroll(-scrollingOffset, SNAP_DURATION);
            isJustifying = true;
        } else {
            scrollingOffset = 0;
            updateItemsPosition();
            finishScrolling();
        }
    }

    private void stopAnimation() {
        handler.removeCallbacks(animationStep);
        scroller.forceFinished(true);
        isAnimating = false;
        isJustifying = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // the rows are shown only: every touch moves the wheel
        return isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                downY = y;
                lastTouchY = y;
                isDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && Math.abs(y - downY) > touchSlop) {
                    isDragging = true;
                    lastTouchY = y;
                    startScrolling();
                }
                if (isDragging) {
                    int delta = (int) (y - lastTouchY);
                    if (delta != 0) {
                        lastTouchY += delta;
                        doScroll(delta);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity / 2f);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        fling(velocity);
                    } else {
                        justify();
                    }
                } else if (isScrollingPerformed) {
                    // a touch stopped a running fling: rest on the nearest item
                    justify();
                } else {
                    selectTappedRow(y);
                    performClick();
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isDragging || isScrollingPerformed) {
                    justify();
                }
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** A tap on a row above or below the middle one runs the wheel to that row's item. */
    private void selectTappedRow(float y) {
        int rowHeight = getItemHeight();
        int center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int rows = Math.round((y - center) / rowHeight);
        if (rows == 0) {
            return;
        }
        int count = getItemsCount();
        if (!isCyclic) {
            int target = Math.max(0, Math.min(count - 1, currentItem + rows));
            rows = target - currentItem;
            if (rows == 0) {
                return;
            }
        }
        startScrolling();
        animateScroll(-rows * rowHeight - scrollingOffset, SNAP_DURATION);
        isJustifying = true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // a wheel taken off the screen (popup closed) rests on its current item without notices
        if (isAnimating || scrollingOffset != 0) {
            stopAnimation();
            scrollingOffset = 0;
            updateItemsPosition();
        }
        isScrollingPerformed = false;
        isDragging = false;
        recycleVelocityTracker();
    }
}
