/*
 * Fills a certification-update request with the form fields of either an enterprise or a personal
 * applicant. The caller picks one of the two methods. Each method writes its own fixed type value,
 * then copies its positional arguments unchanged into named fields. Both forms go to the same
 * updateCertifi path.
 */
package com.milavo.originsupp.http.request;

public class CertificationUpdateRequest extends BaseMultiApiRequest {

    /**
     * type
     * 认证类型：1.个人；2.企业
     */
    /**
     * account
     * 账号
     */
    /**
     * companyName
     * 公司名称
     */
    /**
     * bzl
     * 营业执照号码
     */
    /**
     * bzlPhotoUrl
     * 营业执照照片地址
     */
    /**
     * linkMan
     * 联系人（真实姓名）
     */
    public void certificationUpdateEnterprise(String... params) {
        // Enterprise form: params must hold at least nine entries (indices 0 to 8), or the array
        // access throws ArrayIndexOutOfBoundsException. No value is checked for being empty before
        // it is added.
        addParameter("type", "2");
        addParameter("account", params[0]);
        addParameter("companyName", params[1]);
        addParameter("bzl", params[2]);
        addParameter("bzlPhotoUrl", params[3]);
        addParameter("linkMan", params[4]);
        addParameter("memberId", params[5]);
        addParameter("orgCode", params[6]);
        addParameter("orgCodePhotoUrl", params[7]);
        addParameter("certifiId", params[8]);
    }

    /**
     * idCard
     * 身份证号码
     */
    /**
     * cardPhotoUrl
     * 身份证照片地址
     */
    /**
     * linkMan
     * 联系人（真实姓名）
     */
    public void certificationUpdatePersonal(String... params) {
        // Personal form needs at least six entries (0 to 5), in this order: account, ID number, ID
        // photo URL, contact name, member id, certification id.
        addParameter("type", "1");
        addParameter("account", params[0]);
        addParameter("idCard", params[1]);
        addParameter("cardPhotoUrl", params[2]);
        addParameter("linkMan", params[3]);
        addParameter("memberId", params[4]);
        addParameter("certifiId", params[5]);
    }

    @Override
    public String setSubUrl() {
        return "v2/certifi/updateCertifi";
    }
}
