/*
 * Sends a browse-statistics record for the current member. The constructor ignores its arguments
 * and sends only the member ID and a fixed channel code.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

/**
 *  供应商APP进入诚信通页面的时候需要调用该接口
 */

public class TongjiGoldProviderRequest extends BaseMultiApiRequest {

    public TongjiGoldProviderRequest(String... param){
        addParameter("memberId", AccountHelper.getMemberId());
        addParameter("channel", "1");//1=供应商APP
    }


    @Override
    public String setSubUrl() {
        return "v1/statis/browseGoldMedal";

    }
}
