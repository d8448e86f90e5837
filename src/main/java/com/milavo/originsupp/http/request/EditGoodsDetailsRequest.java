/*
 * Saves edits to one product. Thirteen positional strings (indices 0 to 12) map one-to-one onto
 * fields in a fixed order, with the product id first and the option value last, and none is
 * checked for being empty.
 */
package com.milavo.originsupp.http.request;

public class EditGoodsDetailsRequest extends BaseMultiApiRequest {
    public EditGoodsDetailsRequest(String... params) {
        //产品ID
        addParameter("productId", params[0]);
        addParameter("userId", params[1]);
        addParameter("categoryId", params[2]);
        //产品名
        addParameter("productName", params[3]);
        //产品图片
        addParameter("picture", params[4]);
        addParameter("unit", params[5]);
        //商品默认产品价格
        addParameter("price", params[6]);
        //默认库存量
        addParameter("stockCount", params[7]);
        addParameter("description", params[8]);
        // Origin province, city and area ids are sent as given, whereas DeliverGoodsRequest drops
        // ids equal to "0".
        addParameter("originProvinceId", params[9]);
        addParameter("originCityId", params[10]);
        addParameter("originAreaId", params[11]);
        addParameter("option", params[12]);
    }

    @Override
    public String setSubUrl() {
        return "cdgys/v1/oriPlaceVenProd/saveEditInfo";
    }

}
