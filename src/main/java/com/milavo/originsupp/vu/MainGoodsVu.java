/*
 * Declares a tabbed goods screen. It is handed its fragments and titles as two lists, can later
 * relabel one tab by index, and can swap in a not-logged-in layout.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.base.BaseVu;

import java.util.List;

public interface MainGoodsVu extends BaseVu {

    /**
     * 初始化ViewPager和其他View
     */
    void initializePagerViews(List<BaseLazyFragment> fragments, List<String> titles);


    /**
     * 未登录时隐藏tab显示view
     *
     * @param visibility
     */
    void showNotLoginView(int visibility, int layout);

    /**
     * 更新tab标题
     *
     * @param position 要更新的tab序号
     * @param title_tv tab标题
     */
    void updateTabTitle(int position, String title_tv);
}
