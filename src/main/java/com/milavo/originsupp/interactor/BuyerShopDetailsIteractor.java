/*
 * Loads a buyer's shop detail and user info and records call statistics. Unlike most interactors
 * here, it does not extend BaseInteractor.
 */
package com.milavo.originsupp.interactor;

public interface BuyerShopDetailsIteractor {

    //获取意向采购商店铺的详情
    void getBuyerShopDetails(String businessId);

    void getUserInfo();

    void addCallStatiStics(String b_memberId, String buyerWriterCode , String deliveryStatus);
}
