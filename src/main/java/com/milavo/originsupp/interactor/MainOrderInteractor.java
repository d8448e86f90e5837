/*
 * Supplies the lazy fragment pages for the order tab.
 */
package com.milavo.originsupp.interactor;

import com.milavo.originsupp.base.BaseLazyFragment;

import java.util.List;

public interface MainOrderInteractor {

    List<BaseLazyFragment> getPagerFragments();
}
