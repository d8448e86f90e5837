/*
 * Lists products for the business id in params[1], filtered by the option in params[0], and sends
 * the current member id as userId.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

public class GoodsListRequest extends BaseMultiListApiRequest {
    public GoodsListRequest(String... params) {
        addParameter("option", params[0]);
        addParameter("businessId", params[1]);
        addParameter("userId", AccountHelper.getMemberId());
    }


    @Override
    public String setSubUrl() {
        return "cdgys/v1/oriPlaceVenProd/productList";
    }
}
