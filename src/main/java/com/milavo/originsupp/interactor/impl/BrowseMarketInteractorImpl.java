/*
 * Loads the current user's info through a user-info request and forwards it to the listener given
 * at construction under code 203. It implements no interface.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.UserInfoRequest;

public class BrowseMarketInteractorImpl {

	/**
	 * Must not be null, because the success callback calls it directly.
	 */
	private BaseMultiLoadedListener baseMultiLoadedListener = null;

	public BrowseMarketInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}


	public void getUserToGoldPage() {
		new UserInfoRequest().postRequest(new BaseMultilResultCallback<UserInfoDTO>(baseMultiLoadedListener, true) {
			@Override
			public void onSuccessMet(UserInfoDTO userInfoDTO) {
				baseMultiLoadedListener.onSuccess(203, userInfoDTO);
			}
		}, true);
	}
}
