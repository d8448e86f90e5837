/*
 * Orders a gold medal for the current member on channel 1, with an isShare flag chosen from the
 * argument count and a stored preference.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.util.SpUtils;

public class BuyGoldProviderRequest extends BaseMultiApiRequest {

	public BuyGoldProviderRequest(String... args) {
		addParameter("memberId", AccountHelper.getMemberId())
				.addParameter("channel", "1");
		String isShare;
		// Exactly one argument forces isShare to 0. Any other count, including none, reads the
		// isShareNewYearGoldSupper flag, which defaults to false.
		if (args.length == 1) {
			isShare = "0";
		} else {
			if (SpUtils.getBoolean("isShareNewYearGoldSupper", false)) {
				isShare = "1";
			} else {
				isShare = "0";
			}
		}
		addParameter("isShare", isShare);
	}

	@Override
	public String setSubUrl() {
		return "v32/order/buyGoldMedal";
	}

}
