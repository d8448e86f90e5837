/*
 * Queries the getGdSupplierStatus path for the member id taken from AccountHelper at construction.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

public class GoldProviderStatusRequest extends BaseMultiApiRequest {
    public GoldProviderStatusRequest(String... params) {
        addParameter("memberId", AccountHelper.getMemberId());
    }

    @Override
    public String setSubUrl() {
        return "member/getGdSupplierStatus";
    }

}
