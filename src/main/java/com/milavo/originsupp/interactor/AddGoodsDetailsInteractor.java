package com.milavo.originsupp.interactor;

/**
 * 发布商品的数据请求
 */
public interface AddGoodsDetailsInteractor extends BaseInteractor {

    /**
     * 提交新商品，成功时以 tag 回传
     */
    void addGoods(String f_memberId, String f_categoryId, String f_productName, String f_picAddress,
                  String f_unit, String f_price, String f_stock, String f_supplyId, String f_describe,
                  String f_fromProvinceId, String f_fromCityId, String f_fromAreaId, String f_imgList, int tag);

    /**
     * 获取商品单位列表
     */
    void getUnitInfo();
}
