/*
 * Declares a tabbed order screen that receives its lazily loaded fragments and can swap in a
 * not-logged-in layout.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.base.BaseVu;

import java.util.List;

public interface MainOrderVu extends BaseVu {
    /**
     * 初始化ViewPager和其他View
     */
    void initializePagerViews(List<BaseLazyFragment> lazyFragments);

    void showNotLoginView(int visibility, int layout);
}
