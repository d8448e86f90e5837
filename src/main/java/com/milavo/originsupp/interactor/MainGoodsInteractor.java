/*
 * Supplies the tab titles and lazy fragment pages for the goods tab.
 */
package com.milavo.originsupp.interactor;

import com.milavo.originsupp.base.BaseLazyFragment;

import java.util.List;

public interface MainGoodsInteractor {

    List<String> getTitles();

    List<BaseLazyFragment> getPagerFragments();
}
