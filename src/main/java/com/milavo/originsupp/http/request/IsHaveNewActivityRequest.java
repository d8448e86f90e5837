/*
 * Request with no parameters that queries the isActivity path of the offer-price service.
 */
package com.milavo.originsupp.http.request;

public class IsHaveNewActivityRequest extends BaseMultiApiRequest {
    @Override
    public String setSubUrl() {
        return "npsOfferPrice/isActivity";
    }
}
