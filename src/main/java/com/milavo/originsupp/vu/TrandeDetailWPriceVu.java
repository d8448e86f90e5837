/*
 * Declares a trade detail variant with the same detail and message callbacks as TrandeDetailVu but
 * no user info callback.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.TradeDetailDTO;

public interface TrandeDetailWPriceVu extends BaseLoadOneVu {
    /**
     * 获取交易详情
     * @param tradeDetailDTO
     */
    void getTradingDetailInfo(TradeDetailDTO tradeDetailDTO);

    /**
     * 显示信息
     *
     * @param msg 信息内容
     */
    void showMsg(String msg);


}
