/*
 * Serves a list of lazy fragments to a ViewPager and pairs each position with the title at the
 * same index. Both lists are the caller's own objects, held by reference.
 */
package com.milavo.originsupp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.milavo.originsupp.base.BaseLazyFragment;

import java.util.List;

/**
 * 带标题的 Fragment 页面适配器：商品、交易大厅和地理认证的各 tab 共用。
 * 标题与页面按位置一一对应，updateTitle 只改标题，不重建页面。
 */
public class MainGoodsVpAdapter extends FragmentPagerAdapter {

    private List<BaseLazyFragment> mListFragments = null;
    private List<String> mTitles = null;

    public MainGoodsVpAdapter(FragmentManager fm, List<BaseLazyFragment> listFragments, List<String> titles) {
        super(fm);
        this.mListFragments = listFragments;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list only, so when the title list is shorter the
        // extra pages get an empty title.
        return mListFragments != null ? mListFragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // 列表为空或越界时返回 null 而不抛异常
        return mListFragments != null && position > -1 && position < mListFragments.size() ? mListFragments.get(position) : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && position > -1 && position < mTitles.size() ? mTitles.get(position) : "";
    }

    /**
     * 更新指定tab的标题，越界的 index 不处理。
     * 标题栏要重新读取标题（如 SlidingTabLayout.notifyDataSetChanged）才会显示新值。
     */
    public void updateTitle(int index, String title) {
        if (mTitles != null && index > -1 && index < mTitles.size()) {
            // Writes into the caller's list, so the list returned by getTitles shows the new title
            // too.
            mTitles.set(index, title);
            notifyDataSetChanged();
        }
    }

    public List<String> getTitles() {
        return mTitles;
    }
}
