/*
 * Fetches the shop for the business id given in params[0], also sending the current member id from
 * AccountHelper.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

public class GetShopByBusinessRequest extends BaseMultiApiRequest {

    public GetShopByBusinessRequest(String... params) {

        addParameter("businessId", params[0]);
        addParameter("memberId", AccountHelper.getMemberId());
    }

    @Override
    public String setSubUrl() {
        return "cdgys/v160526/business/getShopByBusinessId";
    }
}
