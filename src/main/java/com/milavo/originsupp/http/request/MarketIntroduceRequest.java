/*
 * Fetches one market's details by the id given in params[0].
 */
package com.milavo.originsupp.http.request;

public class MarketIntroduceRequest extends BaseMultiApiRequest {
    public MarketIntroduceRequest(String... params) {
        addParameter("id", params[0]);
    }

    @Override
    public String setSubUrl() {
        return "market/getMarket";
    }

}
