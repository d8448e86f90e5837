/*
 * Fetches the enterprise certification record for the member id that AccountHelper holds when this
 * object is built.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

public class EnterpriseAuthDetailRequest extends BaseMultiApiRequest {
    public EnterpriseAuthDetailRequest(String... params) {
        addParameter("memberId", AccountHelper.getMemberId());
    }

    @Override
    public String setSubUrl() {
        return "v160929/companyCertif/queryCompanyCertifInfo";
    }

}
