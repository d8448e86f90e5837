/*
 * Cancels or receives a purchase order through purchOrder/update. It sends only the order number,
 * member id and caller-chosen opType.
 */
package com.milavo.originsupp.http.request;

/**
 * 订单取消，接货
 *
 * @param args[0]:orderNo
 * @param args[1]:memberId
 * @param args[2]:opType
 */
public class AlterPurchOrderRequest extends BaseMultiApiRequest {

    public AlterPurchOrderRequest(String... args) {
        addParameter("orderNo", args[0])
                .addParameter("memberId", args[1])
                .addParameter("opType", args[2]);
    }

    @Override
    public String setSubUrl() {
        return "purchOrder/update";
    }
}
