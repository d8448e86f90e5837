/*
 * Asks for the market owned by the member id that AccountHelper returns at construction.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

public class GetMarketInfoRequest extends BaseMultiApiRequest {
    public GetMarketInfoRequest(String... params) {
        addParameter("memberId", AccountHelper.getMemberId());
    }

    @Override
    public String setSubUrl() {
        return "v3/market/getOurOwnMarket";
    }

}
