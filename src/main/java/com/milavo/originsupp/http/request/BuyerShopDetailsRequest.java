/*
 * Fetches a buyer's shop by the business id in args[0], sent together with the current member's
 * id.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

public class BuyerShopDetailsRequest extends BaseMultiApiRequest {

	public BuyerShopDetailsRequest(String... args) {
		addParameter("businessId", args[0])//采购商id
				.addParameter("memberId", AccountHelper.getMemberId());
	}

	@Override
	public String setSubUrl() {
		return "cdgys/v160526/business/getShopByBusinessId";
	}

}
