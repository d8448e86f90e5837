/*
 * Looks up the certification record of the user whose id is passed as params[0].
 */
package com.milavo.originsupp.http.request;

public class GetCertifiByUserIdRequest extends BaseMultiApiRequest {

    public GetCertifiByUserIdRequest(String... params) {

        addParameter("userId", params[0]);
    }

    @Override
    public String setSubUrl() {
        return "v2/certifi/getCertifiByUserId";
    }
}
