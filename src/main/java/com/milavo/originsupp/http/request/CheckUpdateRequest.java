/*
 * Builds the version check, sending a fixed appType and the version name that AppUtils reports
 * when the object is constructed.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.util.AppUtils;

public class CheckUpdateRequest extends BaseMultiApiRequest {

    public CheckUpdateRequest(String... params) {
        addParameter("appType", "3");
        addParameter("appVersion", AppUtils.getVersionName());
    }

    @Override
    public String setSubUrl() {
        return "version/check";
    }

}
