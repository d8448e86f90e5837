/*
 * List request with no parameters, aimed at the categoryList path under oriPlaceVenProd.
 */
package com.milavo.originsupp.http.request;

public class GoodsCategoryRequest extends BaseMultiListApiRequest {

    @Override
    public String setSubUrl() {
        return "cdgys/v1/oriPlaceVenProd/categoryList";
    }
}
