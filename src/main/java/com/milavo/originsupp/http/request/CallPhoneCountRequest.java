/*
 * Posts a call-statistics record where, unlike AddCallStatiSticsRequest, the caller supplies the
 * source code.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

public class CallPhoneCountRequest extends BaseMultiApiRequest {

	public CallPhoneCountRequest(String... args) {
		// Null business or member ids become empty strings; args needs three entries.
		addParameter("sysCode", "4")
				.addParameter("memberId", AccountHelper.getMemberId())
				.addParameter("fromCode", "2")
				.addParameter("source", args[0])
				.addParameter("businessId", args[1]==null?"":args[1])
				.addParameter("b_memberId", args[2]==null?"":args[2]);
	}

	@Override
	public String setSubUrl() {
		return "callstatiStics/addCallstatiStics";
	}

}
