/*
 * Searches the current member's products for certification by the name in params[0], one page at a
 * time. params[1] gives the page number, and page size comes from Constants.PAGE_SIZE.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.Constants;

public class GetProductsRequest extends BaseMultiApiRequest {
    public GetProductsRequest(String... params) {
        addParameter("memberId", AccountHelper.getMemberId());
        addParameter("productName", params[0]);
        addParameter("pageNum", params[1]);
        addParameter("pageSize", Constants.PAGE_SIZE);
    }

    @Override
    public String setSubUrl() {
        return "/v160929/prodCertif/querySpProductForCertif";
    }

}
