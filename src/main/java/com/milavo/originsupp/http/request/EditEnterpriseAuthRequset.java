/*
 * Submits changes to the enterprise certification record whose id is params[0], together with a
 * fixed appType. Company name, licence number, real name and licence photo are sent with no empty
 * check.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.util.CommonUtils;

public class EditEnterpriseAuthRequset extends BaseMultiApiRequest {
    public EditEnterpriseAuthRequset(String... params) {
        addParameter("appType", "4");
        addParameter("id", params[0]);
        addParameter("companyName", params[1]);
        addParameter("bzl", params[2]);
        addParameter("realName", params[3]);
        addParameter("bzlPhotoUrl", params[4]);
        // ID number and ID photo are optional and are added only when CommonUtils.isEmpty reports
        // them non-empty.
        if (!CommonUtils.isEmpty(params[5])) {
            addParameter("idCard", params[5]);
        }
        if (!CommonUtils.isEmpty(params[6])) {
            addParameter("cardPhotoUrl", params[6]);
        }
    }

    @Override
    public String setSubUrl() {
        return "v160929/companyCertif/updateCompanyCertifInfo";
    }

}
