/*
 * Supplies the personal-data screen's title from a string resource. It makes no server calls and
 * keeps no state.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.interactor.PersonInfoInteractor;
import com.milavo.originsupp.util.UIUtils;

public class PersonInfoInteractorImpl implements PersonInfoInteractor {

	@Override
	public String getTitle(int... params) {
		return UIUtils.getString(R.string.personal_data);
	}

}
