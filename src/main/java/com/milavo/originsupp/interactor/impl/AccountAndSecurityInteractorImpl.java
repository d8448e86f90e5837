/*
 * Supplies the account-and-security screen's title and its two item labels, modify password then
 * logout, both read from string resources on each call.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.interactor.AccountAndSecurityInteractor;
import com.milavo.originsupp.util.UIUtils;

public class AccountAndSecurityInteractorImpl implements AccountAndSecurityInteractor {

	@Override
	public String getTitle(int... handleState) {
		return UIUtils.getString(R.string.account_and_security);
	}

	@Override
	public String[] setItemContent() {
		String[] const_ItemName={
				UIUtils.getString(R.string.modify_password),
				UIUtils.getString(R.string.logout)};
		return const_ItemName;
	}

}
