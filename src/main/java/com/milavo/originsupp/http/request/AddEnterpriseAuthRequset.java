/*
 * Collects enterprise certification data for the companyCertif save path. It adds the current
 * member id, an empty account, appType "4" and six caller values.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

/**
 * @param args[0]:companyName
 * @param args[1]:bzl
 * @param args[2]:realName
 * @param args[3]:idCard
 * @param args[4]:cardPhotoUrl
 * @param args[5]:bzlPhotoUrl
 */
public class AddEnterpriseAuthRequset extends BaseMultiApiRequest {

    public AddEnterpriseAuthRequset(String... args) {
        // Needs six arguments in the documented order, or args[5] throws. Unlike the base and
        // cooperation requests, no businessId is added.
        addParameter("memberId", AccountHelper.getMemberId())
                .addParameter("account", "")
                .addParameter("appType", "4")
                .addParameter("companyName", args[0])
                .addParameter("bzl", args[1])
                .addParameter("realName", args[2])
                .addParameter("idCard", args[3])
                .addParameter("cardPhotoUrl", args[4])
                .addParameter("bzlPhotoUrl", args[5]);
    }


    @Override
    public String setSubUrl() {
        return "v160929/companyCertif/saveCompanyCertifInfo";
    }
}
