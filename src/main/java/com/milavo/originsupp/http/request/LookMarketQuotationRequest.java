/*
 * Queries supplier product quotes for the member in params[0]. The category filter and the three
 * district filters are each added only when CommonUtils.isEmpty reports them non-empty.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.util.CommonUtils;

/**
 * @param memberId String required
 * @param pageNum String optional
 */
public class LookMarketQuotationRequest extends BaseMultiApiRequest {
    public LookMarketQuotationRequest(String... params) {

        addParameter("memberId", params[0]);

        if (!CommonUtils.isEmpty(params[1])) {
            addParameter("categoryId", params[1]);
        }

        if (!CommonUtils.isEmpty(params[2])) {
            addParameter("district1", params[2]);
        }

        if (!CommonUtils.isEmpty(params[3])) {
            addParameter("district2", params[3]);
        }

        if (!CommonUtils.isEmpty(params[4])) {
            addParameter("district3", params[4]);
        }

        // pageNum is optional, but pageSize is always sent as a fixed "10" rather than
        // Constants.PAGE_SIZE.
        if (!CommonUtils.isEmpty(params[5])) {
            addParameter("pageNum", params[5]);
        }
            addParameter("pageSize", "10");

    }

    @Override
    public String setSubUrl() {
        return "v161027/supplier/product";
    }
}
