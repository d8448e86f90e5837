/*
 * Collects base certification data for posting to the baseCertif save path. The constructor adds
 * the member and business ids from AccountHelper and an empty account. It then adds nine caller
 * values in the order documented above.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

/**
 * @param args[0]:baseName
 * @param args[1]:province
 * @param args[2]:city
 * @param args[3]:area
 * @param args[4]:address
 * @param args[5]:markets
 * @param args[6]:units
 * @param args[7]:bzl
 * @param args[8]:bzlPhotoUrl
 */
public class AddBaseAuthRequest extends BaseMultiApiRequest {

    public AddBaseAuthRequest(String... args) {
        // args must hold at least nine entries, or reading args[8] throws
        // ArrayIndexOutOfBoundsException. A null entry is not sent, because addParameter skips
        // null values.
        addParameter("memberId", AccountHelper.getMemberId())
                .addParameter("account", "")
                .addParameter("businessId", AccountHelper.getUser().getBusinessId())
                .addParameter("baseName", args[0])
                .addParameter("province", args[1])
                .addParameter("city", args[2])
                .addParameter("area", args[3])
                .addParameter("address", args[4])
                .addParameter("markets", args[5])
                .addParameter("units", args[6])
                .addParameter("bzl", args[7])
                .addParameter("bzlPhotoUrl", args[8]);
    }


    @Override
    public String setSubUrl() {
        return "v160929/baseCertif/saveBaseCertifInfo";
    }
}
