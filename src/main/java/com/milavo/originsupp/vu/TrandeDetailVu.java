/*
 * Declares a trade detail screen that receives the trade detail and, through a separate callback,
 * the user info, and shows messages.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.TradeDetailDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;

public interface TrandeDetailVu extends BaseLoadOneVu {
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

    /**
     * 获取用户信息成功
     * @param userInfoDTO
     */
    void getUserInfo(UserInfoDTO userInfoDTO);

}
