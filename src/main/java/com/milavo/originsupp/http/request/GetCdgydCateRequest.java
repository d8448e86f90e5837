/*
 * Lists categories for the market id in params[0]; it targets the same path as GetCategoryRequest.
 */
package com.milavo.originsupp.http.request;

public class GetCdgydCateRequest extends BaseMultiListApiRequest {
    public GetCdgydCateRequest(String... params) {
        addParameter("marketId", params[0]);
    }

    @Override
    public String setSubUrl() {
        return "cdgys/v1/business/getCdgysCateList";
    }
}
