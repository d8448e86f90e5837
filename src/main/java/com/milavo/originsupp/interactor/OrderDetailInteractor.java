/*
 * Order detail operations: fetch the detail for a purchase id and buyer flag, confirm delivery,
 * change the order price, cancel a purchase order and record a phone call statistic. Every
 * argument here is passed as a string.
 */
package com.milavo.originsupp.interactor;

public interface OrderDetailInteractor extends BaseInteractor {

	void getOrderDetailInfo(String purchaseId, String isBuyer);

	/**
	 * Same orderNo, memberId and opType strings as OrderCustomInteractor.sureDeliver.
	 */
	void sureDeliver(String orderNo, String memberId, String opType);

	void alterOrderPrice(String orderId, String openAmount, String memberId, String sysForm);
	
	/** 取消采购订单*/
	void cancelPurchOrder(String orderId, String memberId, String cancel);
	/******添加电话统计******/
	void addCallStatiStics(String type, String businessId);
}
