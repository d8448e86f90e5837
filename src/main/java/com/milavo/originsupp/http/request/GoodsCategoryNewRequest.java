/*
 * Lists product categories sorted by category, for a fixed marketId and the business id of the
 * user from AccountHelper. If getUser() returns null, construction throws NullPointerException.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

public class GoodsCategoryNewRequest extends BaseMultiListApiRequest {
    public GoodsCategoryNewRequest(String... params) {
        addParameter("marketId", "3");
        addParameter("businessId", AccountHelper.getUser().getBusinessId());
        addParameter("sortByCategory", "1");
    }

    @Override
    public String setSubUrl() {
        return "v160929/productCategory/categoryList";
    }
}
