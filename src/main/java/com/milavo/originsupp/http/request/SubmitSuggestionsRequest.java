/*
 * Submits user feedback text. The member and contact fields are filled from stored account data,
 * and the source is the app name string resource.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.util.UIUtils;

/**
 * 意见提交接口
 */

public class SubmitSuggestionsRequest extends BaseMultiApiRequest {

    public SubmitSuggestionsRequest(String...param){
        addParameter("content", param[0]);//意见内容
        // The member and contact fields both carry the same stored phone value, and no separate
        // contact is read from param.
        addParameter("member", AccountHelper.getUserPhone());
        addParameter("contact", AccountHelper.getUserPhone());
        addParameter("source", UIUtils.getString(R.string.app_name));
    }

    @Override
    public String setSubUrl() {
        return "cdgys/addComplaint";
    }
}
