/*
 * Fetches trade information for one purchase, sending the current member ID as userAcc and
 * param[0] as purchaseId.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

/**
 * 交易明细接口
 */

public class TradingDetailRequest extends BaseMultiApiRequest {

    public TradingDetailRequest(String... param) {
        addParameter("userAcc", AccountHelper.getMemberId());
        addParameter("purchaseId", param[0]);//求购ID
    }

    @Override
    public String setSubUrl() {
        return "npsOfferPrice/getTradeInfo";
    }
}
