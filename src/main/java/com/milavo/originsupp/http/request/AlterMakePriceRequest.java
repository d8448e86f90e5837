/*
 * Updates an existing price offer, identified by args[1], with a new price from args[0].
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.util.CommonUtils;

public class AlterMakePriceRequest extends BaseMultiApiRequest {

    public AlterMakePriceRequest(String... args) {

        addParameter("offerPrice", args[0])
                .addParameter("id", args[1]);
        // remark is included only when args[2] is non-empty per CommonUtils.isEmpty. args[3] is
        // then still read, so four entries are required.
        if (!CommonUtils.isEmpty(args[2])) {
            addParameter("remark", args[2]);
        }
        addParameter("purchaseId", args[3])
                .addParameter("userAcc", AccountHelper.getMemberId());
    }

    @Override
    public String setSubUrl() {
        return "npsOfferPrice/updateOfferPrice";
    }
}
