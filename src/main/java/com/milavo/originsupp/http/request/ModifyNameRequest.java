/*
 * Builds the request that renames the signed-in member. The member ID and session ID come from
 * AccountHelper, and the new real name comes from the first argument.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

/**
 *更改名字请求
 */

public class ModifyNameRequest extends BaseMultiApiRequest {

    public ModifyNameRequest(String...param){
        addParameter("memberId", AccountHelper.getMemberId());
        addParameter("sid", AccountHelper.getSID());
        // Only param[0] is read, and calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        addParameter("realName", param[0]);
    }

    @Override
    public String setSubUrl() {
        return "member/update";
    }
}
