/*
 * Supplies the contact-us screen's title and its menu labels, all read from string resources with
 * no network calls.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.interactor.ContactUsInteractor;
import com.milavo.originsupp.util.UIUtils;

public class ContactUsInteractorImpl implements ContactUsInteractor {

	@Override
	public String getTitle(int... tag) {
		return UIUtils.getString(R.string.contact_us);
	}

	@Override
	public String[] setItemContent() {
		// Order matters: index 0 is customer service and index 1 is complaints and suggestions, so
		// any list built from this array maps its positions to those entries.
		String[] strings = {
				UIUtils.getString(R.string.contact_customer_service),
				UIUtils.getString(R.string.complaints_and_suggestions) };
		return strings;
	}

}
