/*
 * Handles the verification-code step shared by the registration, forgotten-password and
 * password-change flows. getVefiryCode requests a code for a mobile number. nextBut sends the
 * number and code either to the forgotten-password request or to the register request, depending
 * on fromType. Results reach the constructor's listener as codes 0, 1 or 3. getTitle picks the
 * screen title from the same flow-type constants.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.Constants;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.ForgetPasswordRequest;
import com.milavo.originsupp.http.request.GetVefiryCodeRequest;
import com.milavo.originsupp.http.request.RegisterRequest;
import com.milavo.originsupp.interactor.ForgetpasswordInteractor;
import com.milavo.originsupp.util.UIUtils;

public class ForgetpasswordInteractorImpl implements ForgetpasswordInteractor {

	private BaseMultiLoadedListener loadedListener = null;

	public ForgetpasswordInteractorImpl(BaseMultiLoadedListener<NullDTO> loadedListener) {
		this.loadedListener = loadedListener;
	}

	@Override
	public void getVefiryCode(String mobile, int type) {
		// sendType is "0" only for Constants.PwdType.REGISTER; every other type, including forget
		// and modify, sends "1".
		String sendType = "1";
		if (Constants.PwdType.REGISTER == type) {
			sendType = "0";
		}
		GetVefiryCodeRequest getVefiryCodeRequest = null;
		getVefiryCodeRequest = new GetVefiryCodeRequest(mobile, sendType);

		getVefiryCodeRequest.postRequest(new BaseMultilResultCallback<NullDTO>(loadedListener) {

			@Override
			public void onSuccessMet(NullDTO nullDTO) {
				loadedListener.onSuccess(0, nullDTO);
			}
		});
	}

	@Override
	public void nextBut(String mobilePhoneNo, String vefiryCode, int fromType) {
		// Forget and modify share one request that replies with code 1. Any other fromType,
		// including REGISTER, falls to the register request, which replies with code 3.
		if (Constants.PwdType.FORGET_PASSWORD == fromType || Constants.PwdType.MODIFY_PASSWORD == fromType) {
			ForgetPasswordRequest forgetPasswordRequest = new ForgetPasswordRequest(mobilePhoneNo, vefiryCode);
			forgetPasswordRequest.postRequest(new BaseMultilResultCallback<NullDTO>(loadedListener) {

				@Override
				public void onSuccessMet(NullDTO nullDTO) {
					loadedListener.onSuccess(1, nullDTO);
				}
			});
		} else {
			RegisterRequest registerRequest = new RegisterRequest(mobilePhoneNo, vefiryCode);
			registerRequest.postRequest(new BaseMultilResultCallback<NullDTO>(loadedListener) {

				@Override
				public void onSuccessMet(NullDTO nullDTO) {
					loadedListener.onSuccess(3, nullDTO);
				}
			});
		}
	}

	@Override
	public void resetPassword(String passWord, String password, String fromType) {
	}

	@Override
	public String getTitle(int... type) {
		String title = UIUtils.getString(R.string.password_find);
		// Only the first value is read, so callers must pass at least one; a call with no
		// arguments throws ArrayIndexOutOfBoundsException. A value matching no case keeps the
		// default password_find title.
		switch (type[0]) {
		case Constants.PwdType.REGISTER:
			title = UIUtils.getString(R.string.register);
			break;
		case Constants.PwdType.FORGET_PASSWORD:
			title = UIUtils.getString(R.string.password_find);
			break;
		case Constants.PwdType.MODIFY_PASSWORD:
			title = UIUtils.getString(R.string.modify_password);
			break;
		}
		return title;
	}
}
