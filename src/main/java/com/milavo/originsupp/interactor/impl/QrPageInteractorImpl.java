/*
 * Supplies the identity QR code screen's title from a string resource and holds no state or
 * listener.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.interactor.QrPageInteractor;
import com.milavo.originsupp.util.UIUtils;

public class QrPageInteractorImpl implements QrPageInteractor {

	@Override
	public String getTitle(int... params) {
		return UIUtils.getString(R.string.identity_qr_code);
	}

}
