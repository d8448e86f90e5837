/*
 * Loads a shop's info and category data, and updates shop info given the old image and logo paths.
 */
package com.milavo.originsupp.interactor;

import com.milavo.originsupp.bean.ShopInfoBean;

public interface ManagerShopInteractor extends BaseInteractor {
	void getShopInfo(String shopid);
	void getCateData(String bussinessId);
	void updateShopInfo(ShopInfoBean info,String oldImgPath,String oldLogoPath);
}
