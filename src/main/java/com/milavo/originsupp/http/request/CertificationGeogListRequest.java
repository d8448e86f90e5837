package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

public class CertificationGeogListRequest extends BaseMultiApiRequest {

    public CertificationGeogListRequest(String... args) {
        addParameter("memberId", AccountHelper.getMemberId())
                .addParameter("pageNum", args[0])
                .addParameter("stateList", args[1])
                .addParameter("pageSize", "20");
    }


    @Override
    public String setSubUrl() {
        return "/v160929/prodCertif/querySpProdCertifList";
    }
}
