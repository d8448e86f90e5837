package com.milavo.originsupp.interactor;

public interface OrderDetailInteractor extends BaseInteractor {

	void getOrderDetailInfo(String purchaseId, String isBuyer);

	/**
	 * Same price and unit strings as OrderCustomInteractor.sureDeliver, here keyed by order id.
	 */
	void sureDeliver(String OrderId, String price, String unit);

	void alterOrderPrice(String orderId, String openAmount, String memberId, String sysForm);
	
	/** 取消采购订单*/
	void cancelPurchOrder(String orderId, String memberId, String cancel);
	/******添加电话统计******/
	void addCallStatiStics(String type, String businessId);
}
