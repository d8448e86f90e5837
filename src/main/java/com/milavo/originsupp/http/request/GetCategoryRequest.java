/*
 * Lists categories for the market id given in params[0], using the list-request base.
 */
package com.milavo.originsupp.http.request;

public class GetCategoryRequest extends BaseMultiListApiRequest {
    public GetCategoryRequest(String... params) {
        addParameter("marketId", params[0]);
    }


    @Override
    public String setSubUrl() {
        return "cdgys/v1/business/getCdgysCateList";
    }
}
