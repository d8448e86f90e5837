package com.milavo.originsupp.presenter;

/**
 * 编辑商品详情的Presenter
 */
public interface EditGoodsDetailsPresenter extends TPresenter {

    /**
     * 保存商品：先校验各字段，再提交；proOrUp 是操作类型，goodsPublish 是提交结果回传的请求码
     */
    void toSaveAddGoods(String proOrUp, String productId, String cateId, String productName, String prodPic,
                        String originArea, String unit, String prodWeight, String price, String prodsDesc,
                        String originProvinceId, String originCityId, String originAreaId, int goodsPublish);

    /**
     * 获取单位列表，拿到后弹出单位选择窗
     */
    void getPopwindow();

    /**
     * 显示产地选择窗
     */
    void showLocation();
}
