/*
 * Stand-in for the unserved library com.flyco.tablayout (tab strip): SlidingTabLayout, a row of
 * tab TextViews bound to a ViewPager. The tabs are the pager adapter's page titles, sharing the
 * width equally; a tap on a tab shows its page, and a page change (swipe or setCurrentItem)
 * marks its tab selected, with an indicator line under it that follows the swipe.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Colors and sizes are fixed here, and the constructor reads nothing from attrs, so tl_ XML
     * attributes (indicator and text colors, heights, tab padding) have no effect in this stub,
     * unlike the library, which styles the strip from them.
     */
    private static final int TEXT_SELECT_COLOR = 0xFF333333;
    private static final int TEXT_UNSELECT_COLOR = 0xFF999999;
    private static final int INDICATOR_COLOR = 0xFF4AB34A;

    private LinearLayout tabsContainer = null;
    private ViewPager viewPager = null;
    private int tabCount = 0;
    private int currentTab = 0;
    private float currentPositionOffset = 0f;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        indicatorPaint.setColor(INDICATOR_COLOR);
    }

    /** Binds the strip to viewPager, whose adapter must be set; the tabs are its page titles. */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        this.viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
        currentTab = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager adapter's current count and titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            tabCount = 0;
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        if (currentTab >= tabCount) {
            currentTab = Math.max(0, tabCount - 1);
        }
        updateTabSelection(currentTab);
    }

    public int getTabCount() {
        return tabCount;
    }

    /** Selects tab index and shows its page. */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        updateTabSelection(currentTab);
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(dp(10), 0, dp(10), 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null && viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                } else {
                    updateTabSelection(position);
                }
            }
        });
        // Every tab takes an equal share of the width in this stub; the library does that only
        // when tl_tab_space_equal is set, and otherwise sizes each tab to its text plus padding.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            tab.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    /** Scrolls the strip so the current tab (as far as it is swiped) is in the middle. */
    private void scrollToCurrentTab() {
        if (tabCount <= 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        int offset = (int) (currentPositionOffset * tab.getWidth());
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabCount <= 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (currentPositionOffset > 0f && currentTab < tabCount - 1) {
            View next = tabsContainer.getChildAt(currentTab + 1);
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        float inset = (right - left) / 4f;
        canvas.drawRect(left + inset, getHeight() - indicatorHeight, right - inset, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        currentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        currentPositionOffset = 0f;
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
