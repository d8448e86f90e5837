/*
 * Stand-in for the unserved library com.jude.rollviewpager (banner pager): RollPagerView, a
 * ViewPager banner with a row of dots for the items. It moves on to the next item every
 * 3 seconds while shown (resume() starts it again; a touch holds it), goes round with a
 * LoopPagerAdapter, and tells the OnItemClickListener which item was tapped (a tap, or
 * performClick()).
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

/**
 * Autoplay is one playNext task on a main-thread handler; startPlay removes it before posting it
 * again, so at most one is pending. The task reposts itself only while no touch is held and there
 * is more than one real item. A down event stops play and an up or cancel starts it again.
 * dispatchTouchEvent also feeds a GestureDetector whose single tap calls performClick, which maps
 * the current page through LoopPagerAdapter to a real position before calling the listener. Each
 * adapter data change rebuilds the dots, sends a looping banner back to its start page, and
 * restarts the delay.
 */
public class RollPagerView extends RelativeLayout {

    /** ms between two items; the app's layouts cannot set the library's delay attribute here. */
    private static final int PLAY_DELAY = 3000;
    private static final int HINT_SELECTED_COLOR = 0xFFFFFFFF;
    private static final int HINT_NORMAL_COLOR = 0x88FFFFFF;

    private ViewPager viewPager = null;
    private LinearLayout hintView = null;
    private PagerAdapter adapter = null;
    private OnItemClickListener onItemClickListener = null;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Whether the banner should be playing (resume() was called and it was not paused since). */
    private boolean isPlaying = false;
    private boolean isTouching = false;
    private GestureDetector gestureDetector = null;

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            if (adapter == null || getRealCount() <= 1 || isTouching) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                next = 0;
            }
            viewPager.setCurrentItem(next);
            handler.postDelayed(this, PLAY_DELAY);
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onAdapterChanged();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        hintView = new LinearLayout(context);
        hintView.setOrientation(LinearLayout.HORIZONTAL);
        hintView.setGravity(Gravity.CENTER);
        int padding = dp(8);
        hintView.setPadding(padding, padding, padding, padding);
        LayoutParams hintParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintParams.addRule(ALIGN_PARENT_BOTTOM);
        hintParams.addRule(CENTER_HORIZONTAL);
        addView(hintView, hintParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateHint(getRealPosition(position));
            }
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                performClick();
                return true;
            }
        });
    }

    /** Shows adapter's pages, starting at its first item, and plays them. */
    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        onAdapterChanged();
        isPlaying = true;
        startPlay();
    }

    /** Plays the banner (again). */
    public void resume() {
        isPlaying = true;
        startPlay();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (onItemClickListener != null && adapter != null && getRealCount() > 0) {
            onItemClickListener.onItemClick(getRealPosition(viewPager.getCurrentItem()));
            return true;
        }
        return handled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                stopPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                startPlay();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    private void startPlay() {
        stopPlay();
        if (isPlaying && adapter != null && getRealCount() > 1) {
            handler.postDelayed(playNext, PLAY_DELAY);
        }
    }

    private void stopPlay() {
        handler.removeCallbacks(playNext);
    }

    private int getRealCount() {
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    private int getRealPosition(int page) {
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).getRealPosition(page);
        }
        return page;
    }

    /** Dots for the new items; a looping banner starts again at its first item. */
    private void onAdapterChanged() {
        if (adapter instanceof LoopPagerAdapter) {
            viewPager.setCurrentItem(((LoopPagerAdapter) adapter).getStartPage(), false);
        }
        initHint(getRealCount());
        updateHint(adapter == null ? 0 : getRealPosition(viewPager.getCurrentItem()));
        startPlay();
    }

    private void initHint(int count) {
        hintView.removeAllViews();
        hintView.setVisibility(count > 1 ? VISIBLE : GONE);
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            hintView.addView(dot, params);
        }
    }

    private void updateHint(int current) {
        for (int i = 0; i < hintView.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? HINT_SELECTED_COLOR : HINT_NORMAL_COLOR);
            hintView.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
