package com.milavo.originsupp.interactor;

public interface GoodsListInteractor extends BaseInteractor {

    void alterPrice(String goodsId, String price);

    void alterStock(String goodsId, String stock);

    void goodsUpAndDown(String businessId, String goodsId, String onSalse);

    void getGoodsList(int pageNum, String businessId);
}
