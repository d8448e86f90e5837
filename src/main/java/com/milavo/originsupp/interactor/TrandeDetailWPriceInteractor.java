/*
 * Declares one call that loads trading detail for the given goods id.
 */
package com.milavo.originsupp.interactor;

public interface TrandeDetailWPriceInteractor extends BaseInteractor {

	void getTradingDetail(String goodsId);

}
