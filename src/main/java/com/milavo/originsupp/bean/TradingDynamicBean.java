/*
 * Models one trading-dynamic record. It extends BaseListDTO so that the list response can be
 * parsed into this type, and getObjectImpClass names this class as the element type.
 */
package com.milavo.originsupp.bean;

import com.milavo.originsupp.http.dto.BaseListDTO;

/**
 * 首页交易动态的一条记录（v161027/supplier/dynamic 返回的列表元素）：
 * 哪个买家（businessName）成交了什么品类（productCategory）、成交额多少。
 */
public class TradingDynamicBean extends BaseListDTO<TradingDynamicBean> {

    private String businessId = null;       //买家店铺id，点击进入买家店铺
    private String businessName = null;     //买家名称
    private String productCategory = null;  //成交品类
    /**
     * A plain double, so 1234.5 means 1234.5 yuan; formatting for display is left to the caller.
     */
    private double tradingVolume;           //成交金额（元）

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public double getTradingVolume() {
        return tradingVolume;
    }

    public void setTradingVolume(double tradingVolume) {
        this.tradingVolume = tradingVolume;
    }

    /**
     * Names this class itself, since each list element has this shape.
     */
    @Override
    public Class<TradingDynamicBean> getObjectImpClass() {
        return TradingDynamicBean.class;
    }
}
