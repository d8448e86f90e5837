/*
 * Extends no base view type and declares callbacks for ShopInfoDTO data, a visibility int,
 * messages and two image resources for error states.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.http.dto.ShopInfoDTO;

/**
 * 货主详情页的UI
 */
public interface BuyerShopDetailsVu  {


    void showData(ShopInfoDTO shopInfo);

    void showIsNotView(int visiable);

    void showMsg(String msg);

    /**设置服务忙时的图片*/
    void setShowServiceBusyImage(int imageResource);

    /**设置没有网络的图片*/
    void setShowNotNetImage(int imageResource);
}
