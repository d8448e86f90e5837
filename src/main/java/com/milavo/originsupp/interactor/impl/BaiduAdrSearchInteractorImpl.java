/*
 * Supplies only the title of the address selection screen, read from a string resource.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.interactor.BaiduAdrSearchInteractor;
import com.milavo.originsupp.util.UIUtils;

public class BaiduAdrSearchInteractorImpl implements BaiduAdrSearchInteractor {

	@Override
	public String getTitle(int... handleState) {
		return UIUtils.getString(R.string.select_address);
	}

}
