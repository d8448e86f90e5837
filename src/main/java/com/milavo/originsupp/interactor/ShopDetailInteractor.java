/*
 * Declares one call that loads the info of the shop with the given id.
 */
package com.milavo.originsupp.interactor;

public interface ShopDetailInteractor extends BaseInteractor {

	void getShopInfo(String shopid);

}
