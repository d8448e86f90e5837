/*
 * Provides the pay screen title and a user info lookup. getUserToGoldPage posts a UserInfoRequest
 * and passes the UserInfoDTO to the constructor's listener under code 203.
 * GoldNewYearInteractorImpl and GoldProviderWebInteractorImpl use the same code for this request,
 * so a listener can handle the reply the same way in each.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.UserInfoRequest;
import com.milavo.originsupp.interactor.GoldPayInteractor;
import com.milavo.originsupp.util.UIUtils;

public class GoldPayInteractorImpl implements GoldPayInteractor {
	private BaseMultiLoadedListener baseMultiLoadedListener = null;

	public GoldPayInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}

	@Override
	public String getTitle(int... type) {
		return UIUtils.getString(R.string.pay_txt);
	}

	@Override
	public void getUserToGoldPage() {
		UserInfoRequest request = new UserInfoRequest();
		request.postRequest(new BaseMultilResultCallback<UserInfoDTO>(baseMultiLoadedListener, true) {
			@Override
			public void onSuccessMet(UserInfoDTO userInfoDTO) {
				baseMultiLoadedListener.onSuccess(203, userInfoDTO);
			}
		}, true);
	}
}
