/*
 * Queries the corporate certification info for the member id that AccountHelper holds when this
 * request is constructed.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

public class CooperationAuthDetailRequest extends BaseMultiApiRequest {
    public CooperationAuthDetailRequest(String... params) {
        addParameter("memberId", AccountHelper.getMemberId());
    }

    @Override
    public String setSubUrl() {
        return "v160929/corpCertif/queryCorpCertifInfo";
    }

}
