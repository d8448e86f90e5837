/*
 * Requests the ad list for the fixed market key "Home"; it takes no arguments.
 */
package com.milavo.originsupp.http.request;

public class GetAdRequest extends BaseMultiListApiRequest {
    public GetAdRequest(){
        addParameter("marketId", "Home");
    }

    @Override
    public String setSubUrl() {
        return "pushAdInfo/newAdList";
    }
}
