/*
 * Posts one call-statistics record to callstatiStics/addCallstatiStics, made of fixed code values,
 * the current member id and two caller ids.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

public class AddCallStatiSticsRequest extends BaseMultiApiRequest {

	public AddCallStatiSticsRequest(String... args) {
		// A null args[0] or args[1] becomes an empty string, so businessId and b_memberId are
		// always put in the map.
		addParameter("sysCode", "4")
				.addParameter("source", "KHLXR")
				.addParameter("businessId", args[0] == null ? "" : args[0])
				.addParameter("memberId", AccountHelper.getMemberId())
				.addParameter("b_memberId", args[1] == null ? "" : args[1])
				.addParameter("fromCode", "2");
	}

	@Override
	public String setSubUrl() {
		return "callstatiStics/addCallstatiStics";
	}

}
