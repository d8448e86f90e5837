package com.milavo.originsupp.presenter;

/**
 * 发布商品（添加商品详情）的Presenter
 */
public interface AddGoodsDetailsPresenter extends TPresenter {

    /**
     * 保存商品：先校验各字段，再提交；tag 是提交结果回传的请求码
     */
    void toSaveAddGoods(String option, String categoryId, String picture, String goodsName, String goodsArea,
                        String unit, String stock, String price, String goodsIntroduct, int tag);

    /**
     * 获取单位列表，拿到后弹出单位选择窗
     */
    void getPopwindow();

    /**
     * 显示产地选择窗
     */
    void showLocation();

    /**
     * 选择商品图片
     */
    void selectOrgImage();
}
