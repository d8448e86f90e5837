/*
 * Fetches one page of purchase orders for the current shop, filtered by a buyer flag and an order
 * status, with the page size fixed by Constants.PAGE_SIZE.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.Constants;

/**
 * 订单列表
 */

public class OrderListRequest extends BaseMultiApiRequest {

    /**
     * @param args args[0] = isBuyer
     *             args[1] = 订单状态
     *             args[2] = 分页
     */
    public OrderListRequest(String... args) {
        super();

        // The business ID comes from AccountHelper's stored shop and not from args, so args holds
        // only isBuyer, status and page number.
        addParameter("businessId", AccountHelper.getShopId());
        addParameter("isBuyer", args[0]);
        addParameter("orderStatus", args[1]);
        addParameter("pageNum", args[2]);
        addParameter("pageSize", Constants.PAGE_SIZE);

    }

    @Override
    public String setSubUrl() {
        return "purchOrder/list";
    }

}
