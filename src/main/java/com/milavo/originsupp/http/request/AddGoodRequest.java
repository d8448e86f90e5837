/*
 * Requests one page of activity products. args[0] is the activity id, args[1] the page number, and
 * Constants.PAGE_SIZE the page size.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.Constants;

public class AddGoodRequest extends BaseMultiApiRequest {

    public AddGoodRequest(String... args) {
        // pageNum is sent exactly as the caller formatted it; no range check is done here.
        addParameter("actId", args[0])
                .addParameter("userId", AccountHelper.getMemberId())
                .addParameter("productType", "1")
                .addParameter("pageNum", args[1])
                .addParameter("pageSize", Constants.PAGE_SIZE);
    }

    @Override
    public String setSubUrl() {
        return "activityPromotion/product/list";
    }
}
