/*
 * Serves a list of lazy-loading fragments to a ViewPager, one page per list entry. The list can be
 * swapped through the setter.
 */
package com.milavo.originsupp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.milavo.originsupp.base.BaseLazyFragment;

import java.util.List;

public class HomeVpAdapter extends FragmentPagerAdapter {

    private List<BaseLazyFragment> mListFragments = null;

    public HomeVpAdapter(FragmentManager fm, List<BaseLazyFragment> listFragments) {
        super(fm);
        this.mListFragments = listFragments;
    }

    public List<BaseLazyFragment> getmListFragments() {
        return mListFragments;
    }

    /**
     * Replaces the list without notifying the pager; from then on getCount and getItem read the
     * new list.
     */
    public void setmListFragments(List<BaseLazyFragment> mListFragments) {
        this.mListFragments = mListFragments;
    }

    @Override
    public int getCount() {
        return mListFragments != null ? mListFragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null when there is no list or the position is outside 0 to size - 1.
        return mListFragments != null && position > -1 && position < mListFragments.size() ? mListFragments.get(position) : null;
    }
}
