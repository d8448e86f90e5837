/*
 * Saves edited shop details. Most fields are copied from a ShopInfoBean, while businessId and
 * userId come from the explicit constructor arguments rather than from the bean.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.bean.ShopInfoBean;

/**
 * 修改店铺信息请求
 * <p>
 * businessId-商户ID
 * shopsName-商户名称
 * businessModel-商户类型
 * userId-后台账号
 * mainProduct-经营产品
 * shopsDesc-商户简介
 * categoryIds-经营范围id
 * address-地址
 * managementType-业务分工
 * areaType-产区销区
 * provinceId-省ID
 * cityId-城市ID
 * areaId-地区ID
 */


public class UpdateShopInfoRequest extends BaseMultiApiRequest {


    /**
     * infoBean must be non-null because every field is read from it. Its values are forwarded as
     * they are, with no null or empty checks.
     */
    public UpdateShopInfoRequest(ShopInfoBean infoBean, String businessId, String userId) {
        addParameter("businessId", businessId);
        addParameter("shopsName", infoBean.shopsName);
        addParameter("businessModel", infoBean.businessModel);
        addParameter("userId", userId);
        addParameter("mainProduct", infoBean.mainProduct);
        addParameter("shopsDesc", infoBean.shopsDesc);
        addParameter("categoryIds", infoBean.categoryIds);
        addParameter("address", infoBean.address);
        addParameter("managementType", infoBean.managementType);
        addParameter("areaType", infoBean.areaType);
        addParameter("provinceId", infoBean.provinceId);
        addParameter("cityId", infoBean.cityId);
        addParameter("areaId", infoBean.areaId);

    }

    @Override
    public String setSubUrl() {
        return "cdgys/v160526/business/updateShopInfo";
    }
}
