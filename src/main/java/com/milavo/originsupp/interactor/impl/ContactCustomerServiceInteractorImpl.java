/*
 * Provides only the customer-service screen title, which reuses the contact_us string resource of
 * the contact-us screen; no requests are made.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.interactor.ContactCustomerServiceInteractor;
import com.milavo.originsupp.util.UIUtils;

public class ContactCustomerServiceInteractorImpl implements ContactCustomerServiceInteractor {
	@Override
	public String getTitle(int... tag) {
		return UIUtils.getString(R.string.contact_us);
	}
}
