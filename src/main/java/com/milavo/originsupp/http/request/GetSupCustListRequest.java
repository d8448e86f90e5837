/*
 * Pages through the current member's customers, sending the member id as busiMemberId. Results are
 * filtered by the search name in params[0] and ordered by params[1], with params[2] as the page
 * number.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.Constants;

public class GetSupCustListRequest extends BaseMultiApiRequest {
    public GetSupCustListRequest(String... params) {
        addParameter("busiMemberId", AccountHelper.getMemberId());
        addParameter("searchName", params[0]);
        addParameter("order", params[1]);
        addParameter("pageNum", params[2]);
        addParameter("pageSize", Constants.PAGE_SIZE);
    }

    @Override
    public String setSubUrl() {
        return "cdgys/v1/getSupCustList";
    }

}
