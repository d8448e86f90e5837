/*
 * Declares calls named like FindBuyerPresenter's. Only getMarketIntroduce takes a
 * BaseMultilResultCallback; the other three return void with no callback, so their signatures
 * carry no result back.
 */
package com.milavo.originsupp.presenter;

import com.milavo.originsupp.http.callback.BaseMultilResultCallback;

public interface FindBuyerInteractor {
    void getMarketIntroduce(String marketId,BaseMultilResultCallback resultCallback);
    /**
     * Orders its arguments as page, market id, page size, search key, while
     * FindBuyerPresenter.getShopList takes page, page size, market id, search key and isSearch, so
     * forwarding between them needs reordering.
     */
    void getShopList(int reqCurrentPage , String reqMarketId , int reqPageSize , String reqSearchKey);
    void getUserInfo();
    void addCallStatiStics(String customerTelphone , String customerName , String customerId);
}
