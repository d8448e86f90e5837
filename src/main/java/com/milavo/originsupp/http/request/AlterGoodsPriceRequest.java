/*
 * Changes one product's price: args[0] is the product id and args[1] the new price.
 */
package com.milavo.originsupp.http.request;

public class AlterGoodsPriceRequest extends BaseMultiApiRequest {

    public AlterGoodsPriceRequest(String... args) {
        addParameter("productId", args[0])
                .addParameter("price", args[1]);
    }

    @Override
    public String setSubUrl() {
        return "v2/product/modifyProductPrice";
    }
}
