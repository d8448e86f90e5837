/*
 * Declares a shop-management screen that is filled from separate results: shop info, business
 * type, location and the top-level category list. It is then told when an update succeeds.
 */
package com.milavo.originsupp.vu;

import android.view.View;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.bean.BusinessTypeBean;
import com.milavo.originsupp.http.dto.CategoryDTO;
import com.milavo.originsupp.http.dto.ShopInfoDTO;

import java.util.List;

public interface ManagerShopVu extends BaseLoadOneVu {

    /**
     * 获取PopWindow的父窗口
     *
     * @return
     */
    View getPopWindowParent();

    /**
     * 显示信息
     *
     * @param msg 信息内容
     */
    void showMsg(String msg);

    /**
     * 展示商铺信息
     *
     * @param shopInfoDTO
     */
    void getShopInfo(ShopInfoDTO shopInfoDTO);

    /**
     * 获取主营方案成功
     *
     * @param businessTypeBean
     */
    void showBusinessType(BusinessTypeBean businessTypeBean);

    /**
     * 显示所在地区
     */
    void showLocation(String districtName);

    /**
     * 获取一级类目
     */
    void showCategoryList(List<CategoryDTO> records);


    /**
     * 更新店铺成功
     */
    void updateShopSuccess();

    /**
     * Paired with hideBusinessTypeView to toggle the business type view, apart from
     * showBusinessType, which supplies its data.
     */
    void showBusinessTypeView();

    void hideBusinessTypeView();
}
