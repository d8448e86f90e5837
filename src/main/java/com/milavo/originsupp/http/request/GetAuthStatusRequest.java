/*
 * Fetches the combined certification status for the member id taken from AccountHelper when the
 * request is built.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

public class GetAuthStatusRequest extends BaseMultiApiRequest {
    public GetAuthStatusRequest(String... params) {
        addParameter("memberId", AccountHelper.getMemberId());
    }

    @Override
    public String setSubUrl() {
        return "v160929/baseCertif/getStatusCombination";
    }


}
