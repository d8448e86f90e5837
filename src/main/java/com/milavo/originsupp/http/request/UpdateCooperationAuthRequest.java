/*
 * Updates an enterprise's certification using the same ten positions as the individual version.
 * The only differences are that position 1 is sent as corpName and the request goes to the
 * corporate path.
 */
package com.milavo.originsupp.http.request;

/**
 * 企业更改认证信息请求
 * <p>
 * updateCorpCertifInfo - 企业认证请求参数：
 * id-申请认证信息的id
 * corpName-企业名称
 * province-省代码
 * city-城市代码
 * area-县区代码
 * address-详细地址
 * markets-经常去哪些农批市场
 * units-个体工商户营业执照-注册号
 * bzl-执照统一代码的副本号
  * bzlPhotoUrl-影像件照片路径
 */

public class UpdateCooperationAuthRequest extends BaseMultiApiRequest {


    /**
     * All ten elements are read unconditionally, so callers must pass at least ten values in
     * exactly this order.
     */
    public UpdateCooperationAuthRequest(String... param) {
        addParameter("id", param[0]);
        addParameter("corpName", param[1]);
        addParameter("province", param[2]);
        addParameter("city", param[3]);
        addParameter("area", param[4]);
        addParameter("address", param[5]);
        addParameter("markets", param[6]);
        addParameter("units", param[7]);
        addParameter("bzl", param[8]);
        addParameter("bzlPhotoUrl", param[9]);
    }

    @Override
    public String setSubUrl() {
        return "v160929/corpCertif/updateCorpCertifInfo";
    }
}
