package com.milavo.originsupp.interactor;

public interface LookMarketQuotationInteractor extends BaseInteractor {

    void GetLookMarketQuotationList(String startDate, String endDate, String productId, String businessId, String marketId, int pageNum);

    void getUserInfo();
}
