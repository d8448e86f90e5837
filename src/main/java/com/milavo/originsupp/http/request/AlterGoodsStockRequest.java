/*
 * Changes one product's stock count: args[0] is the product id and args[1] the new count.
 */
package com.milavo.originsupp.http.request;

public class AlterGoodsStockRequest extends BaseMultiApiRequest {

    public AlterGoodsStockRequest(String... args) {
        addParameter("productId", args[0])
                .addParameter("stockCount", args[1]);
    }

    @Override
    public String setSubUrl() {
        return "v2/product/modifyProductStockCount";
    }
}
