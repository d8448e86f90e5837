/*
 * Backs shop editing. It covers business types, the business scope for a type, saving shop info,
 * and province, city and county lookups.
 */
package com.milavo.originsupp.interactor;

import com.milavo.originsupp.bean.BusinessTypeBean;
import com.milavo.originsupp.bean.ShopInfoBean;

public interface EditShopInteractor extends BaseInteractor {

    /**
     * Unlike the other calls, this returns its result directly as an array instead of returning
     * void.
     */
    BusinessTypeBean[] getBusinessType();

    void getBusinessScope(String businessTypeId);

    void addShopInfo(ShopInfoBean userInfo, String userInfoId, String userInfoId1, String categoryIds);

    void getAllProvince();

    void getChildCity(String provinceId);

    void getChildCounty(String cityId);
}
