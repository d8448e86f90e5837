/*
 * Stand-in for the unserved library com.jude.rollviewpager (banner pager): the adapter of a banner
 * that goes round. Subclasses give getRealCount() items and a view for each (getView); with more
 * than one item the pager sees a very long row of pages, page p showing item p % getRealCount(),
 * so the banner can always move on to the next one.
 */
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends PagerAdapter {

    /** Pages the pager sees when there is more than one item. */
    public static final int LOOP_COUNT = Integer.MAX_VALUE;

    /**
     * @param viewPager the banner this adapter is for (it follows the adapter's data changes)
     */
    public LoopPagerAdapter(RollPagerView viewPager) {
        super();
    }

    /** The view of item position (0 &lt;= position &lt; getRealCount()). */
    public abstract View getView(ViewGroup container, int position);

    /** The number of banner items. */
    public abstract int getRealCount();

    /** The item a pager page shows. */
    public int getRealPosition(int page) {
        int realCount = getRealCount();
        return realCount <= 0 ? 0 : page % realCount;
    }

    /** A page in the middle of the row showing item 0, where the banner starts. */
    public int getStartPage() {
        int realCount = getRealCount();
        if (realCount <= 1) {
            return 0;
        }
        int middle = LOOP_COUNT / 2;
        return middle - middle % realCount;
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return realCount <= 1 ? realCount : LOOP_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, getRealPosition(position));
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // after a data change every page is made again from the new items
        return POSITION_NONE;
    }
}
