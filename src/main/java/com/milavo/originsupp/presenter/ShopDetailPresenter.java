/*
 * Extends TPresenter with one showShopInfo call that takes its data as a single string.
 */
package com.milavo.originsupp.presenter;

public interface ShopDetailPresenter extends TPresenter {
    void showShopInfo(String data);
}
