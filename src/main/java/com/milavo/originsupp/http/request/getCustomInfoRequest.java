/*
 * Pages through buyer lists for the current shop. It hits the same purchOrder/list path as
 * OrderListRequest but also sends a member ID.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.Constants;

/**
 *  意向采购商列表接口
 */

public class getCustomInfoRequest extends BaseMultiApiRequest {


    //0 意向采购商列表
    //1 已藏采购商列表
    //2 已购采购商列表
    public getCustomInfoRequest(String... param){
        addParameter("businessId", AccountHelper.getShopId());//供应商店铺id
        // The param order is member ID, list type, then page number, and the page size is fixed by
        // Constants.PAGE_SIZE.
        addParameter("memberId", param[0]); //供应商id
        addParameter("isBuyer", param[1]); //根据状态类型传参(0 意向采购商列表(固定传0),1 已藏采购商列表(固定传1),2 已购采购商列表(固定传2))
        addParameter("pageNum", param[2]);
        addParameter("pageSize", Constants.PAGE_SIZE);
    }

    @Override
    public String setSubUrl() {
        return "purchOrder/list";
    }
}
