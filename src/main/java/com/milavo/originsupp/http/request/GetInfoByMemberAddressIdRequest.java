/*
 * Fetches a stored delivery by the memberAddressId given in params[0], the same field the delivery
 * update requests send.
 */
package com.milavo.originsupp.http.request;

public class GetInfoByMemberAddressIdRequest extends BaseMultiApiRequest {
    public GetInfoByMemberAddressIdRequest(String... params) {
        addParameter("memberAddressId", params[0]);
    }

    @Override
    public String setSubUrl() {
        return "v29/deliver/getInfo";
    }

}
