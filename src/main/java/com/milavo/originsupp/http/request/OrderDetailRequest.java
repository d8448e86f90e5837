/*
 * Requests one purchase order's detail, keyed by order number and member ID passed in that order.
 */
package com.milavo.originsupp.http.request;

/**
 * 订单详情
 */

public class OrderDetailRequest extends BaseMultiApiRequest {

    /**
     * @param args 顺序：订单号，会员id
     */
    public OrderDetailRequest(String... args) {
        super();

        // Both values are passed as given with no null check, and args must have at least two
        // elements.
        addParameter("orderNo", args[0]);
        addParameter("memberId", args[1]);

    }

    @Override
    public String setSubUrl() {
        return "purchOrder/detail";
    }

}
