/*
 * Supplies the settings screen's title from a string resource. No listener or server call is
 * involved.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.interactor.SettingInteractor;
import com.milavo.originsupp.util.UIUtils;

public class SettingInteractorImpl implements SettingInteractor {

	@Override
	public String getTitle(int... params) {
		return UIUtils.getString(R.string.setting);
	}

}
