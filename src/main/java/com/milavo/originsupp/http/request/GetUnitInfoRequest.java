/*
 * List request with no parameters that loads product units from the loadProductUnits path.
 */
package com.milavo.originsupp.http.request;

public class GetUnitInfoRequest extends BaseMultiListApiRequest {

    @Override
    public String setSubUrl() {
        return "v2/product/loadProductUnits";
    }
}
