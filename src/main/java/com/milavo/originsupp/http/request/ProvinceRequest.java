/*
 * Requests the full province list, passing the first argument as a filter value. It extends
 * BaseMultiListApiRequest rather than BaseMultiApiRequest.
 */
package com.milavo.originsupp.http.request;

/**
 * 省信息获取请求
 */

public class ProvinceRequest extends BaseMultiListApiRequest {

        public ProvinceRequest(String...param){
            addParameter("filter", param[0]);
        }


        @Override
        public String setSubUrl() {
            return "v29/area/getAllProvince";
        }
}
