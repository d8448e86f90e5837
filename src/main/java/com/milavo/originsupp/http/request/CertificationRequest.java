/*
 * Builds an add-certification request whose fields depend on which method is called after the
 * empty constructor. certificationEnterprise sets type 2 with company, bzl and organisation-code
 * fields. certificationPersonal sets type 1 with id-card fields. Both share one map, so calling
 * both merges their keys and the later type wins.
 */
package com.milavo.originsupp.http.request;

/**
 * 企业认证－个人认证
 */
public class CertificationRequest extends BaseMultiApiRequest {

    public CertificationRequest() {
    }

    /**
     * Needs eight arguments; args[5] is the member id.
     */
    public void certificationEnterprise(String... args) {
        addParameter("type", "2")
                .addParameter("account", args[0])
                .addParameter("companyName", args[1])
                .addParameter("bzl", args[2])
                .addParameter("bzlPhotoUrl", args[3])
                .addParameter("linkMan", args[4])
                .addParameter("memberId", args[5])
                .addParameter("orgCode", args[6])
                .addParameter("orgCodePhotoUrl", args[7]);
    }

    /**
     * Needs five arguments; args[4] is the member id.
     */
    public void certificationPersonal(String... args) {
        addParameter("type", "1")
                .addParameter("account", args[0])
                .addParameter("idCard", args[1])
                .addParameter("cardPhotoUrl", args[2])
                .addParameter("linkMan", args[3])
                .addParameter("memberId", args[4]);

    }

    @Override
    public String setSubUrl() {
        return "v2/certifi/addCertifi";
    }

}
