/*
 * Draws a row of equal-width title tabs with a colored bar under them that follows a ViewPager
 * while it pages. setViewPager builds one TextView per title and subscribes this layout to the
 * pager. From then on the pager's callbacks write the shared fields selectedPosition,
 * scrollPosition and positionOffset, and each callback that changes them invalidates so onDraw
 * repaints the bar. Text colors follow selectedPosition, the bar follows scrollPosition plus the
 * offset, and the idle callback snaps both back to the pager's current item.
 */
package com.milavo.originsupp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 绑定ViewPager的导航条：每页一个等宽的标题，当前页标题高亮，下方指示线跟随翻页滑动；点标题切到该页。
 */
public class NavitationLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFFFF6C00;
    /**
     * Bar thickness in dp; onDraw multiplies it by the display density, e.g. 2 × 3.0 gives 6 px.
     */
    private static final int INDICATOR_HEIGHT_DP = 2;
    private static final int TEXT_SIZE_SP = 14;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager = null;
    /** 选中的页 */
    private int selectedPosition = 0;
    /** 滑动中左侧的页和滑过的比例，指示线按它画 */
    private int scrollPosition = 0;
    private float positionOffset = 0f;

    public NavitationLayout(Context context) {
        this(context, null);
    }

    public NavitationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // ViewGroups skip onDraw by default, so without this line the indicator would never be
        // painted.
        setWillNotDraw(false);
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    /**
     * 绑定ViewPager，titles是各页的标题（个数与页数相同）
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        // Detaches from a previously bound pager so that pager no longer moves this bar.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        // The tabs are rebuilt from scratch; updateTabColors casts every child to TextView, so
        // only these tabs may live in this layout.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field, not the parameter, so a click acts on whichever pager is
                    // bound at that moment.
                    if (NavitationLayout.this.viewPager != null) {
                        NavitationLayout.this.viewPager.setCurrentItem(position);
                    }
                }
            });
            // Zero width with weight 1 gives every tab the same width, which onDraw relies on when
            // it shifts the bar by one tab width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(this);
        selectedPosition = viewPager.getCurrentItem();
        scrollPosition = selectedPosition;
        positionOffset = 0f;
        updateTabColors();
        invalidate();
    }

    private void updateTabColors() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selectedPosition ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // The clamp keeps the bar on the last tab if the pager reports a page beyond the titles.
        View tab = getChildAt(Math.min(scrollPosition, getChildCount() - 1));
        // The bar spans the tab at scrollPosition, shifted right by the swiped fraction of a tab:
        // tabs 120 px wide, scrollPosition 1 and offset 0.25 give left 150 and right 270.
        float left = tab.getLeft() + tab.getWidth() * positionOffset;
        float right = tab.getRight() + tab.getWidth() * positionOffset;
        float height = INDICATOR_HEIGHT_DP * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the page on the left of the swipe and the fraction past it, so the bar
        // moves continuously between tabs.
        this.scrollPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        updateTabColors();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once scrolling stops, the fields are taken from the pager again and the offset reset, so
        // the bar rests exactly under the current tab.
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            selectedPosition = viewPager.getCurrentItem();
            scrollPosition = selectedPosition;
            positionOffset = 0f;
            updateTabColors();
            invalidate();
        }
    }
}
