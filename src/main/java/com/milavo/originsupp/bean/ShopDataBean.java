/*
 * Holds the parsed shop data; its one field, businessId, is filled through its setter.
 */
package com.milavo.originsupp.bean;

/**
 * 网页（找买家商品详情）跳转店铺详情时传来的店铺数据，JSON 解析而来，只用到店铺 id。
 */
public class ShopDataBean {
    private String businessId = null;   //店铺id

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
