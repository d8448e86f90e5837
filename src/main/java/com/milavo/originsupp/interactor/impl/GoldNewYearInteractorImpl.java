/*
 * Issues the two requests a gold promotion page needs: a gold provider purchase and a user info
 * lookup. Both reply through the one listener from the constructor, the purchase as code 1 and the
 * user info as code 203. The calls may come in any order, and the listener sorts replies by code.
 * getTitle supplies no title and returns null.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.BuyGoldProviderDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.BuyGoldProviderRequest;
import com.milavo.originsupp.http.request.UserInfoRequest;
import com.milavo.originsupp.interactor.BaseInteractor;

public class GoldNewYearInteractorImpl implements BaseInteractor {

	private BaseMultiLoadedListener baseMultiLoadedListener = null;

	public GoldNewYearInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}

	@Override
	public String getTitle(int... type) {
		return null;
	}

	public void buyGoldProvider() {
		// Built with the no-argument constructor, whereas GoldProviderInteractorImpl builds the
		// same request with the value "1".
		BuyGoldProviderRequest buyGoldProvider = new BuyGoldProviderRequest();
		buyGoldProvider.postRequest(new BaseMultilResultCallback<BuyGoldProviderDTO>(baseMultiLoadedListener, true) {
			@Override
			public void onSuccessMet(BuyGoldProviderDTO buyGoldProviderDTO) {
				baseMultiLoadedListener.onSuccess(1, buyGoldProviderDTO);
			}
		}, true);
	}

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
