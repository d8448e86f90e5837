/*
 * Stand-in for the unserved library com.bartoszlipinski.recyclerviewheader (list header):
 * RecyclerViewHeader, a layout laid over the top of a RecyclerView that scrolls away with the list.
 * attachTo gives the list's first row room for the header (an item decoration of the header's
 * size) and moves the header with the first item as the list scrolls; the header is hidden while
 * the first item is off the screen. Drags that start on the header scroll the list.
 */
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Keeps the list, its LinearLayoutManager, and the orientation and reverse flag read once in
 * attachTo; attaching again first removes the listeners from the earlier list. Scrolling, and rows
 * coming or going, post a position update rather than running it inline, and each post first
 * cancels any pending one, so a burst of events gives one update. A layout change posts a
 * decoration refresh that is skipped while the list is computing its layout. Touches go through
 * recyclerWantsTouch: the list sees a shifted copy of each event first, and once it claims the
 * gesture, or nothing in the header takes the down, the header forwards every later event to it.
 * intendedVisibility holds the app's choice apart from the INVISIBLE forced while the first item
 * is off screen.
 */
public class RecyclerViewHeader extends RelativeLayout {

    private RecyclerView recyclerView = null;
    private LinearLayoutManager layoutManager = null;
    private boolean isAttached = false;
    private boolean isVertical = true;
    private boolean isReversed = false;
    private boolean recyclerWantsTouch = false;
    /** The visibility the app asked for; the header is only hidden more while scrolled away. */
    private int intendedVisibility = VISIBLE;

    private final RecyclerView.ItemDecoration headerDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (!isFirstRow(parent.getChildAdapterPosition(view))) {
                return;
            }
            if (isVertical) {
                if (isReversed) {
                    outRect.bottom = getHeaderHeight();
                } else {
                    outRect.top = getHeaderHeight();
                }
            } else {
                if (isReversed) {
                    outRect.right = getHeaderWidth();
                } else {
                    outRect.left = getHeaderWidth();
                }
            }
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updatePosition();
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener childListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    postUpdatePosition();
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    postUpdatePosition();
                }
            };

    private final Runnable updatePositionTask = new Runnable() {
        @Override
        public void run() {
            updatePosition();
        }
    };

    private final Runnable invalidateDecorationsTask = new Runnable() {
        @Override
        public void run() {
            if (isAttached && !recyclerView.isComputingLayout()) {
                recyclerView.invalidateItemDecorations();
            }
        }
    };

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Attaches the header to recycler, whose layout manager (a LinearLayoutManager or
     * GridLayoutManager) must be set already.
     *
     * @param headerAlreadyAligned true when the layout already puts the header over the top of the
     *                             list (both in one FrameLayout or RelativeLayout); false to have
     *                             the header moved there.
     */
    public void attachTo(RecyclerView recycler, boolean headerAlreadyAligned) {
        if (!(recycler.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException("RecyclerViewHeader can only be attached to a RecyclerView"
                    + " with a LinearLayoutManager or GridLayoutManager.");
        }
        detach();
        recyclerView = recycler;
        layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
        isVertical = layoutManager.getOrientation() == LinearLayoutManager.VERTICAL;
        isReversed = layoutManager.getReverseLayout();
        if (!headerAlreadyAligned) {
            alignOver(recycler);
        }
        recycler.addItemDecoration(headerDecoration);
        recycler.addOnScrollListener(scrollListener);
        recycler.addOnChildAttachStateChangeListener(childListener);
        isAttached = true;
        postUpdatePosition();
    }

    private void detach() {
        if (isAttached) {
            recyclerView.removeItemDecoration(headerDecoration);
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.removeOnChildAttachStateChangeListener(childListener);
            isAttached = false;
        }
    }

    /** Puts the list and the header into one FrameLayout, the header over the list's top edge. */
    private void alignOver(RecyclerView recycler) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup.LayoutParams ownParams = getLayoutParams();
        int width = ownParams != null ? ownParams.width : (isVertical ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        int height = ownParams != null ? ownParams.height : (isVertical ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        int gravity = isVertical ? (isReversed ? Gravity.BOTTOM : Gravity.TOP) : (isReversed ? Gravity.END : Gravity.START);
        ViewGroup recyclerParent = (ViewGroup) recycler.getParent();
        if (recyclerParent instanceof FrameLayout) {
            recyclerParent.addView(this, recyclerParent.indexOfChild(recycler) + 1,
                    new FrameLayout.LayoutParams(width, height, gravity));
            return;
        }
        FrameLayout wrapper = new FrameLayout(getContext());
        if (recyclerParent != null) {
            int index = recyclerParent.indexOfChild(recycler);
            ViewGroup.LayoutParams recyclerParams = recycler.getLayoutParams();
            recyclerParent.removeView(recycler);
            recyclerParent.addView(wrapper, index, recyclerParams);
        }
        wrapper.addView(recycler, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.addView(this, new FrameLayout.LayoutParams(width, height, gravity));
    }

    private boolean isFirstRow(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        if (layoutManager instanceof GridLayoutManager) {
            return position < ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return position == 0;
    }

    private int getHeaderHeight() {
        int height = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            height += ((MarginLayoutParams) params).topMargin + ((MarginLayoutParams) params).bottomMargin;
        }
        return height;
    }

    private int getHeaderWidth() {
        int width = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            width += ((MarginLayoutParams) params).leftMargin + ((MarginLayoutParams) params).rightMargin;
        }
        return width;
    }

    private void postUpdatePosition() {
        removeCallbacks(updatePositionTask);
        post(updatePositionTask);
    }

    /** Moves the header with the list's first item, hiding it while that item is off the screen. */
    private void updatePosition() {
        if (!isAttached) {
            return;
        }
        View first = null;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (recyclerView.getChildAdapterPosition(child) == 0) {
                first = child;
                break;
            }
        }
        boolean firstShown = first != null || recyclerView.getAdapter() == null
                || recyclerView.getAdapter().getItemCount() == 0;
        super.setVisibility(intendedVisibility == VISIBLE && !firstShown ? INVISIBLE : intendedVisibility);
        if (first == null) {
            setTranslationX(0);
            setTranslationY(0);
            return;
        }
        if (isVertical) {
            int translation = isReversed
                    ? layoutManager.getDecoratedBottom(first) - (recyclerView.getHeight() - recyclerView.getPaddingBottom())
                    : layoutManager.getDecoratedTop(first) - recyclerView.getPaddingTop();
            setTranslationY(translation);
        } else {
            int translation = isReversed
                    ? layoutManager.getDecoratedRight(first) - (recyclerView.getWidth() - recyclerView.getPaddingRight())
                    : layoutManager.getDecoratedLeft(first) - recyclerView.getPaddingLeft();
            setTranslationX(translation);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        intendedVisibility = visibility;
        super.setVisibility(visibility);
        if (isAttached) {
            postUpdatePosition();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && isAttached) {
            // the list's first row makes room for the header's new size
            removeCallbacks(invalidateDecorationsTask);
            post(invalidateDecorationsTask);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        recyclerWantsTouch = false;
        if (isAttached) {
            MotionEvent event = toRecyclerEvent(ev);
            recyclerWantsTouch = recyclerView.onInterceptTouchEvent(event);
            event.recycle();
        }
        return recyclerWantsTouch || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!recyclerWantsTouch) {
            boolean handled = super.onTouchEvent(ev);
            if (handled || !isAttached || ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
                return handled;
            }
            // a touch on the header that nothing in it takes: the list gets the whole gesture
            recyclerWantsTouch = true;
        }
        MotionEvent event = toRecyclerEvent(ev);
        recyclerView.onTouchEvent(event);
        event.recycle();
        return true;
    }

    /** A copy of ev in the list's coordinates (RecyclerView keeps no reference to it). */
    private MotionEvent toRecyclerEvent(MotionEvent ev) {
        MotionEvent event = MotionEvent.obtain(ev);
        event.offsetLocation(getLeft() + getTranslationX() - recyclerView.getLeft(),
                getTop() + getTranslationY() - recyclerView.getTop());
        return event;
    }
}
