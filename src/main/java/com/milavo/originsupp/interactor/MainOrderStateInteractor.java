/*
 * Pages through the orders in one state for a business and confirms delivery of an order.
 */
package com.milavo.originsupp.interactor;

public interface MainOrderStateInteractor extends BaseInteractor {

    void getOrderInfo(String orderStateId, String businessId, int pageNum);

    void sureDeliver(String businessId, String memberId, String orderNo);
}
