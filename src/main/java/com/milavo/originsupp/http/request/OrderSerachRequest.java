package com.milavo.originsupp.http.request;

/**
 *  - 订单列表 - 搜索
 */

public class OrderSerachRequest extends BaseMultiApiRequest {

    /**
     * @param args args[0] 供应端货品ID
     *             args[1] 搜索框内容
     */
    public OrderSerachRequest(String... args) {
        super();

        addParameter("businessId", args[0]); //采购商ID
        addParameter("searchStr", args[1]); //关键字： 订单号、采购品名
        addParameter("pageNum", args[2]);
        addParameter("pageSize","10");

    }

    @Override
    public String setSubUrl() {
        return "purchOrder/search";
    }
}
