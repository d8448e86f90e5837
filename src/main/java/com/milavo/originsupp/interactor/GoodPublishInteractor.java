package com.milavo.originsupp.interactor;

/**
 * 发布货源的数据请求
 */
public interface GoodPublishInteractor extends BaseInteractor {

    /**
     * 根据会员地址id获取联系人等信息
     */
    void getInfo(String memberAddressId);

    /**
     * 发布货源，成功时以 type 回传
     */
    void deliverGood(int type, String[] startAreas, String startDetail, String startLng, String startLat,
                     String[] endAreas, String endDetail, String endLng, String endLat, String goodsType,
                     String totalWeight, String totalSize, String sendDate, String sendGoodsType, String carType,
                     String carLength, String freight, String shipperName, String startDetailedAddress,
                     String endDetailedAddress, String selectedList, String remark, String sProvinceName,
                     String sCityName, String sAreaName, String eProvinceName, String eCityName, String eAreaName,
                     String memberAddressId);

    /**
     * 获取车型和货物类型
     */
    void getCarAndGoodType();
}
