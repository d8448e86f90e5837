/*
 * Sends an edit of a product certification record. Eight positional strings, beginning with the
 * record id, are copied unchanged into fields, so params needs at least eight entries.
 */
package com.milavo.originsupp.http.request;

public class EditCertifAuthRequest extends BaseMultiApiRequest {
    public EditCertifAuthRequest(String... params) {
        addParameter("id", params[0]);
        addParameter("units", params[1]);
        addParameter("certifOrg", params[2]);
        addParameter("signs", params[3]);
        addParameter("certifNo", params[4]);
        addParameter("specialImg", params[5]);
        addParameter("companyName", params[6]);
        addParameter("brand", params[7]);
    }

    @Override
    public String setSubUrl() {
        return "v160929/prodCertif/updateSpProductCertifInfo";
    }

}
