/*
 * Declares a tabbed trading-hall screen built from fragment and tab-title lists. It has a
 * not-logged-in layout that is driven by a visibility value and a layout id.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.base.BaseVu;

import java.util.List;

public interface MainTradingHallVu extends BaseVu {

    /**
     * 初始化ViewPager和其他View
     */
    void initializePagerViews(List<BaseLazyFragment> list, List<String> mTabTitles);

    /**
     * 显示未登陆时显示的view
     *
     * @param visibility
     */
    void showNotLoginView(int visibility, int layout);
}
