/*
 * Extends TPresenter with paged goods listing and per-product price, stock and up/down changes,
 * each taking its id and value as Strings.
 */
package com.milavo.originsupp.presenter;

public interface MainGoodsChildSalingPresenter extends TPresenter {
    void toGetSaingGoodsList(int page, int count);

    void alterPrice(String productId, String price);

    void alterStock(String productId, String stockCount);

    void upAndDown(String cate, String icId);
}
