/*
 * Updates an individual business's certification record from ten positional strings. Their order
 * must match the class comment's keys: id, name, province, city, area, address, markets, units,
 * bzl and photo URL.
 */
package com.milavo.originsupp.http.request;

/**
 * 个体户更改认证信息请求
 * <p>
 * updateBaseCertifInfo -实名认证请求参数：
 * id-申请认证信息ID
 * baseName-个人名称
 * province-省代码
 * city-城市代码
 * area-县区代码
 * address-详细地址
 * markets-经常去哪些农批市场
 * units-个体工商户营业执照-注册号
 * bzl-统一证件号
 * bzlPhotoUrl-统一证件照图片路径
 */


public class UpdateBaseAuthRequest extends BaseMultiApiRequest {


    /**
     * Fewer than ten arguments throws ArrayIndexOutOfBoundsException partway through, after the
     * earlier parameters have already been added.
     */
    public UpdateBaseAuthRequest(String... param) {
        // 如果子类的构造函数没有显式地调用超类的构造函数，则将自动调用超类的默认（没有参数）构造函数。
        // 如果超类没有默认的构造函数，你将会得到一个编译错误。若出现错误，要使用super调用超类的构造函数。
        addParameter("id", param[0]);
        addParameter("baseName", param[1]);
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
        return "v160929/baseCertif/updateBaseCertifInfo";
    }
}
