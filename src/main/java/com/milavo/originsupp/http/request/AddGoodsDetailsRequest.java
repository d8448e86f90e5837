/*
 * Adds an origin-place product. The thirteen constructor arguments map one-to-one onto fields, in
 * the order marked by the inline comments.
 */
package com.milavo.originsupp.http.request;

public class AddGoodsDetailsRequest extends BaseMultiApiRequest {
    public AddGoodsDetailsRequest(String... args) {
        // Every id, including the user and shop ids, comes from the caller rather than
        // AccountHelper. Any null argument leaves its key out, because addParameter drops nulls.
        addParameter("userId", args[0])//memberId
                .addParameter("categoryId", args[1])//类别ID
                .addParameter("productName", args[2])//商品名称
                .addParameter("picture", args[3])//商品图片地址
                .addParameter("unit", args[4])//单位
                .addParameter("price", args[5])//价格
                .addParameter("stockCount", args[6])//库存
                .addParameter("businessId", args[7])//店铺id
                .addParameter("description", args[8])//描述
                .addParameter("originProvinceId", args[9])//省
                .addParameter("originCityId", args[10])//市
                .addParameter("originAreaId", args[11])//区县
                .addParameter("option", args[12])
        ;
    }

    @Override
    public String setSubUrl() {
        return "cdgys/v1/oriPlaceVenProd/addProduct";
    }
}
