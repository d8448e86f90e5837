/*
 * Asks the area/getChild path for the child areas of the area id given in params[0], using the
 * list-request base.
 */
package com.milavo.originsupp.http.request;

public class CityRequest extends BaseMultiListApiRequest {
    public CityRequest(String... params) {
        addParameter("father", params[0]);
    }

    @Override
    public String setSubUrl() {
        return "area/getChild";
    }
}
