package com.milavo.originsupp.presenter;

/**
 * Repeats every MainGoodsChildSalingPresenter method and adds toGetWaitAuditGoodsList.
 */
public interface MainGoodsChildWaitAuditPresenter extends TPresenter{
    void toGetWaitAuditGoodsList(int page, int count, boolean isMore);
    void toGetSaingGoodsList(int page, int count);
    void alterPrice(String id, String type);

    void alterStock(String stockStatus, String icid);

    void upAndDown(String cate, String icId);
}
