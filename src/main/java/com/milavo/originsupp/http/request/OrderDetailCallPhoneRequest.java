/*
 * Records a phone-call event from the order detail screen. It sends fixed system, source and
 * origin codes together with the order number, the current supplier's member ID and the buyer's
 * member ID.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

/**
 * 已藏、已购、未购买用户的详情 - 点击电话记录接口
 */

public class OrderDetailCallPhoneRequest extends BaseMultiApiRequest {

    /**
     * @param args 顺序：订单号，买方会员ID
     */
    public OrderDetailCallPhoneRequest(String...args){
        super();

        addParameter("sysCode", "4");   //系统标识编码（例如：供应商系统标识编码为4）
        addParameter("source", "DDXQ"); //操作来源（供应商APP 已购订单 DDXQ）
        // Null order numbers and buyer IDs are sent as empty strings, but the args array itself
        // must still hold at least two elements.
        addParameter("businessId", args[0] == null ? "" : args[0]);  //订单号: 采购单Id
        addParameter("memberId", AccountHelper.getMemberId());  //供应商会员ID
        addParameter("b_memberId", args[1] == null ? "" : args[1]); //采购商会员ID
        addParameter("fromCode", "2");  //1=趟趟，2=供应商APP，3=CRM系统

    }

    @Override
    public String setSubUrl() {
        return "callstatiStics/addCallstatiStics";
    }
}
