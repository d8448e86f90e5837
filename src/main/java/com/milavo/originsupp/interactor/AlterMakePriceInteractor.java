package com.milavo.originsupp.interactor;

public interface AlterMakePriceInteractor extends BaseInteractor {

    void alterMakePrice(String makePriceId, String goodsId, String price, String count);

    void getMakePriceInfo(String businessId);
}
