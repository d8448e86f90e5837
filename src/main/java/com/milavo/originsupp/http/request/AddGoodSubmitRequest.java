/*
 * Submits products to an activity, with the current member as the supplier.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

public class AddGoodSubmitRequest extends BaseMultiApiRequest {

    public AddGoodSubmitRequest(String... args) {
        // supplierName carries the phone from AccountHelper, and productDetails is passed through
        // as the caller built it.
        addParameter("activityId", args[0])
                .addParameter("supplierId", AccountHelper.getMemberId())
                .addParameter("supplierName", AccountHelper.getUserPhone())
                .addParameter("productDetails", args[1]);
    }

    @Override
    public String setSubUrl() {
        return "activityPromotion/product/add";
    }
}
