/*
 * Sends the productUpAndDown call, where params supplies the user id, the option value and the
 * product id, in that order.
 */
package com.milavo.originsupp.http.request;

public class GoodsUpAndDownRequest extends BaseMultiApiRequest {
    public GoodsUpAndDownRequest(String... params) {
        addParameter("userId", params[0]);
        addParameter("option", params[1]);
        addParameter("productId", params[2]);
    }

    @Override
    public String setSubUrl() {
        return "cdgys/v1/oriPlaceVenProd/productUpAndDown";
    }
}
