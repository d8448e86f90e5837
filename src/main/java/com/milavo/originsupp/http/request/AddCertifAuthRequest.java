package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

/**
 * 新增认证
 *
 * @param args[0]:productId
 * @param args[1]:productName
 * @param args[2]:productImg
 * @param args[3]:shopsName
 * @param args[4]:province
 * @param args[5]:city
 * @param args[6]:area
 * @param args[7]:units
 * @param args[8]:certifOrg
 * @param args[9]:signs
 * @param args[10]:certifNo
 * @param args[11]:specialImg
 * @param args[12]:companyName
 * @param args[13]:brand
 */
public class AddCertifAuthRequest extends BaseMultiApiRequest {

    public AddCertifAuthRequest(String... args) {
        addParameter("memberId", AccountHelper.getMemberId())
                .addParameter("productId", args[0])
                .addParameter("productName", args[1])
                .addParameter("productImg", args[2])
                .addParameter("shopsName", args[3])
                .addParameter("province", args[4])
                .addParameter("city", args[5])
                .addParameter("area", args[6])
                .addParameter("units", args[7])
                .addParameter("certifOrg", args[8])
                .addParameter("signs", args[9])
                .addParameter("certifNo", args[10])
                .addParameter("specialImg", args[11])
                .addParameter("companyName", args[12])
                .addParameter("brand", args[13]);
    }


    @Override
    public String setSubUrl() {
        return "v160929/prodCertif/saveSpProductCertifInfo";
    }
}
