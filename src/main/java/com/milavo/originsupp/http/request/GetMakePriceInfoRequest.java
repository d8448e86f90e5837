/*
 * Fetches offer-price info for the purchase id in params[0], sending the current member id as
 * userAcc.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

public class GetMakePriceInfoRequest extends BaseMultiApiRequest {
    public GetMakePriceInfoRequest(String... params) {
        addParameter("purchaseId", params[0]);
        addParameter("userAcc", AccountHelper.getMemberId());
    }

    @Override
    public String setSubUrl() {
        return "npsOfferPrice/getInfo";
    }
}
