/*
 * Extends TPresenter with one getCateInfo call that takes no arguments.
 */
package com.milavo.originsupp.presenter;

public interface GoodsCategoryPresenter extends TPresenter {
    void getCateInfo();
}
