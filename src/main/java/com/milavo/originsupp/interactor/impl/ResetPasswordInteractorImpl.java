/*
 * Sends a new password for a mobile number to the server and reports success to the listener
 * supplied at construction under code 2. getTitle reads a string resource.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.ResetPasswordRequest;
import com.milavo.originsupp.interactor.ResetPasswordInteractor;
import com.milavo.originsupp.util.UIUtils;

public class ResetPasswordInteractorImpl implements ResetPasswordInteractor {
	private BaseMultiLoadedListener baseMultiLoadedListener = null;

	public ResetPasswordInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}

	@Override
	public String getTitle(int... params) {
		return UIUtils.getString(R.string.set_pwd);
	}

	@Override
	public void setPwd(String mobileNum, String pwd, int type) {
		// type is converted to text, so 1 is sent as "1". The mobile number and password pass
		// through unchanged, with no check in this class.
		ResetPasswordRequest mRequest = new ResetPasswordRequest(mobileNum, pwd, type + "");
		mRequest.postRequest(new BaseMultilResultCallback<NullDTO>(baseMultiLoadedListener) {
			@Override
			public void onSuccessMet(NullDTO t) {
				baseMultiLoadedListener.onSuccess(2, t);
			}
		});
	}

}
