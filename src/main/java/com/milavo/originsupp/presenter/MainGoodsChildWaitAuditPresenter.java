/*
 * Repeats all four of MainGoodsChildSalingPresenter's methods with identical signatures and adds a
 * paged listing that also takes an isMore flag.
 */
package com.milavo.originsupp.presenter;

public interface MainGoodsChildWaitAuditPresenter extends TPresenter{
    void toGetWaitAuditGoodsList(int page, int count, boolean isMore);
    void toGetSaingGoodsList(int page, int count);
    void alterPrice(String productId, String price);

    void alterStock(String productId, String stockCount);

    void upAndDown(String cate, String icId);
}
