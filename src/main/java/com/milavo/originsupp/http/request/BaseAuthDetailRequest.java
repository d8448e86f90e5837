/*
 * Queries the current member's base certification information, sending only the member id.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

public class BaseAuthDetailRequest extends BaseMultiApiRequest {

    public BaseAuthDetailRequest(String... args) {
        addParameter("memberId", AccountHelper.getMemberId());
    }

    @Override
    public String setSubUrl() {
        return "v160929/baseCertif/queryBaseCertifInfo";
    }
}
