package com.milavo.originsupp.interactor;

import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseXutilListener;

/**
 * 编辑商品详情的数据请求
 */
public interface EditGoodsDetailsInteractor extends BaseInteractor {

    /**
     * 提交编辑后的商品，option 是操作类型，成功时以 tag 回传
     */
    void editGoods(String productId, String MemberId, String productCategoryId, String productName,
                   String imgUrl, String unit, String price, String stock, String description,
                   String productAreaProvince, String productAreaCity, String productAreaCounty,
                   String option, int tag);

    /**
     * 获取商品单位列表
     */
    void getUnitInfo();

    /**
     * 上传图片（Base64 字符串），结果交给传入的监听
     */
    void uploadPhoto(String imageStr, int tag, BaseXutilListener<StringDTO> baseXutilListener);
}
