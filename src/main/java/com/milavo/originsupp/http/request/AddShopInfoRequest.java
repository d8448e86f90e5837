/*
 * Registers a shop. Fourteen caller arguments cover name, business type, user, categories, market,
 * level, address, settlement type and province, city and area ids, in the commented order.
 */
package com.milavo.originsupp.http.request;

public class AddShopInfoRequest extends BaseMultiApiRequest {

    public AddShopInfoRequest(String... args) {
        // No value comes from AccountHelper, so the caller supplies userId. A null argument omits
        // its key.
        addParameter("shopsName", args[0])//店铺名称
                .addParameter("businessModel", args[1])//经营类型
                .addParameter("userId", args[2])//用户登录ID
                .addParameter("mainProduct", args[3])//主营品类

                .addParameter("marketId", args[4])//市场ID
                .addParameter("level", args[5])//等级

                .addParameter("shopsDesc", args[6])//店铺描述
                .addParameter("categoryIds", args[7])//类别ID
                .addParameter("address", args[8])//经营地址

                .addParameter("managementType", args[9])//入驻商家类型
                .addParameter("provinceId", args[10])
                .addParameter("cityId", args[11])
                .addParameter("areaId", args[12])
                .addParameter("areaType", args[13]);

    }

    @Override
    public String setSubUrl() {
        return "cdgys/v160526/business/addShopInfo";
    }
}
