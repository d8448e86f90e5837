package com.milavo.originsupp.interactor;

/**
 * The order list pages by an int; delivery takes price and unit as strings.
 */
public interface OrderCustomInteractor extends BaseInteractor {
	//订单信息
	void getOrderInfo(String orderStatus, String beginTime, int currentPage);
	/** 接受订单 */
	void sureDeliver(String purchaseId,String price,String unit);
}
