package com.milavo.originsupp.presenter;

public interface MainGoodsChildSalingPresenter extends TPresenter {
    /**
     * Page comes before count.
     */
    void toGetSaingGoodsList(int page, int count);

    void alterPrice(String id, String type);

    void alterStock(String stockStatus, String icid);

    void upAndDown(String cate, String icId);
}
