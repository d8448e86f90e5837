/*
 * Extends BaseLoadOneVu with three callbacks: one receives a GetMakePriceInfoDTO, one shows a
 * message and one reports that a price change succeeded.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.GetMakePriceInfoDTO;

/**
 *
 * 获取商品详情 UI
 */
public interface AlterMakePriceVu extends BaseLoadOneVu {


    void getMakePriceInfo(GetMakePriceInfoDTO getMakePriceInfoDTO);

    void showMsg(String msg);

    void alterPriceSuccess();

}
