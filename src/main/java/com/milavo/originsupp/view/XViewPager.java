/*
 * A flag switches off the pager's touch handling, while paging from code keeps working.
 */
package com.milavo.originsupp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关掉手势滑动的ViewPager：setEnableScroll(false)时只能用setCurrentItem切页
 */
public class XViewPager extends ViewPager {

    /**
     * Starts as true, so the pager swipes as usual until setEnableScroll(false) is called.
     */
    private boolean enableScroll = true;

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param enableScroll true 可以左右滑动切页；false 不响应滑动
     */
    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    public boolean isEnableScroll() {
        return enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, both touch methods return false without calling super, so the pager
        // neither steals nor consumes gestures and they go to its children and parents.
        return enableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableScroll && super.onTouchEvent(ev);
    }
}
