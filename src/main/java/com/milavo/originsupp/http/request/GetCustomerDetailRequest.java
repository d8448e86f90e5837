/*
 * Fetches one customer record by the id given in params[0].
 */
package com.milavo.originsupp.http.request;

public class GetCustomerDetailRequest extends BaseMultiApiRequest {
    public GetCustomerDetailRequest(String... params) {
        addParameter("id", params[0]);
    }

    @Override
    public String setSubUrl() {
        return "cdgys/v1/getSupCustOne";
    }

}
