/*
 * Pages through buyers for the current member. Type and page number are always sent, and page size
 * comes from Constants.PAGE_SIZE. Market id and keyword are added only when CommonUtils.isEmpty
 * reports them non-empty.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.Constants;
import com.milavo.originsupp.util.CommonUtils;

public class FindBuyerRequest extends BaseMultiApiRequest {

    public FindBuyerRequest(String... params) {
        addParameter("type",params[0]);
        if (!CommonUtils.isEmpty(params[1])) {
            addParameter("marketId", params[1]);
        }
        addParameter("pageNum", params[2]);
        if (!CommonUtils.isEmpty(params[3])) {
            addParameter("keyWord", params[3]);
        }
        addParameter("pageSize", Constants.PAGE_SIZE);
        addParameter("memberId", AccountHelper.getMemberId());
    }

    @Override
    public String setSubUrl() {
        return "v161027/supplier/business";
    }

}
