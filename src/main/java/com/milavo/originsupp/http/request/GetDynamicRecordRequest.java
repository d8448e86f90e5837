/*
 * List request that adds no parameters of its own and targets the supplier dynamic path.
 */
package com.milavo.originsupp.http.request;

public class GetDynamicRecordRequest extends BaseMultiListApiRequest {

    @Override
    public String setSubUrl() {
        return "v161027/supplier/dynamic";
    }
}
