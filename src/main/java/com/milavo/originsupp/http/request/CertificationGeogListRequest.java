/*
 * Lists the member's product certifications one page at a time.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.Constants;

public class CertificationGeogListRequest extends BaseMultiApiRequest {

    public CertificationGeogListRequest(String... args) {
        // args[0] is the page number and args[1] the state list; the page size stays fixed at
        // Constants.PAGE_SIZE.
        addParameter("memberId", AccountHelper.getMemberId())
                .addParameter("pageNum", args[0])
                .addParameter("stateList", args[1])
                .addParameter("pageSize", Constants.PAGE_SIZE);
    }


    @Override
    public String setSubUrl() {
        return "/v160929/prodCertif/querySpProdCertifList";
    }
}
