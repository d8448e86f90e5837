/*
 * Updates an order's payment amount through purchOrder/update, with the operation chosen by the
 * caller's opType.
 */
package com.milavo.originsupp.http.request;

/**
 * 修改订单支付金额
 *
 * @param args[0]:orderNo
 * @param args[1]:memberId
 * @param args[2]:opType
 * @param args[3]:payAmount
 */
public class AlterOrderPriceRequest extends BaseMultiApiRequest {

    public AlterOrderPriceRequest(String... args) {
        addParameter("orderNo", args[0])
                .addParameter("memberId", args[1])
                .addParameter("opType", args[2])
                .addParameter("payAmount", args[3]);
    }

    @Override
    public String setSubUrl() {
        // Same path as AlterPurchOrderRequest; payAmount is the only extra key.
        return "purchOrder/update";
    }
}
