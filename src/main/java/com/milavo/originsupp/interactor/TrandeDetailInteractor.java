/*
 * Loads trading detail for a goods id, records a call statistic for a product and member, and
 * fetches user info.
 */
package com.milavo.originsupp.interactor;

public interface TrandeDetailInteractor extends BaseInteractor {

	void getTradingDetail(String goodsId);
	/******添加电话统计******/
	void addCallStatiStics(String type, String productId, String p_memberId);

	void getUserInfo();

}
