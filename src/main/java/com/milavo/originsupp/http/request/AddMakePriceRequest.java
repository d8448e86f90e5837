/*
 * Submits a price offer on a purchase. The current member's id, real name and phone are added,
 * followed by the caller's purchase id, offer price and optional remark.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.util.CommonUtils;

public class AddMakePriceRequest extends BaseMultiApiRequest {

    public AddMakePriceRequest(String... args) {
        addParameter("userAcc", AccountHelper.getMemberId())
                .addParameter("userName", AccountHelper.getUser().getRealName())
                .addParameter("mobilePhone", AccountHelper.getUserPhone())
                .addParameter("purchaseId", args[0])
                .addParameter("offerPrice", args[1]);
        // remark is added only when CommonUtils.isEmpty rejects args[2]. args must still have at
        // least three entries.
        if (!CommonUtils.isEmpty(args[2])) {
            addParameter("remark", args[2]);
        }
    }

    @Override
    public String setSubUrl() {
        return "npsOfferPrice/addOfferPrice";
    }
}
