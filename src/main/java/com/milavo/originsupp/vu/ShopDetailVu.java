/*
 * Declares a shop detail screen that receives the fetched shop info and shows messages, with no
 * editing callbacks.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.ShopInfoDTO;

public interface ShopDetailVu extends BaseLoadOneVu {

    /**
     * 店铺信息
     *
     * @param shopInfoDTO
     */
    void getShopInfo(ShopInfoDTO shopInfoDTO);

    /**
     * 显示信息
     *
     * @param msg 信息内容
     */
    void showMsg(String msg);
}
