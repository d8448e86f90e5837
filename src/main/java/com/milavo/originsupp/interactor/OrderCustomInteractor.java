package com.milavo.originsupp.interactor;

/**
 * The order list pages by an int; delivery takes orderNo, memberId and opType as strings.
 */
public interface OrderCustomInteractor extends BaseInteractor {
	//订单信息
	void getOrderInfo(String orderStatus, String beginTime, int currentPage);
	/** 接受订单 */
	void sureDeliver(String orderNo,String memberId,String opType);
}
