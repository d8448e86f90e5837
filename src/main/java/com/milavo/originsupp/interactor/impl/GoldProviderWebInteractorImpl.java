/*
 * Sends the gold provider purchase, user info and statistics requests for a web gold provider
 * page. All three report to the constructor's listener as codes 1, 203 and 2, the same codes
 * GoldNewYearInteractorImpl and GoldProviderInteractorImpl use for these requests. The methods are
 * public but not declared by BaseInteractor, so callers need this concrete type to reach them.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.BuyGoldProviderDTO;
import com.milavo.originsupp.http.dto.TongjiGoldProviderDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.BuyGoldProviderRequest;
import com.milavo.originsupp.http.request.TongjiGoldProviderRequest;
import com.milavo.originsupp.http.request.UserInfoRequest;
import com.milavo.originsupp.interactor.BaseInteractor;

public class GoldProviderWebInteractorImpl implements BaseInteractor {

	private BaseMultiLoadedListener baseMultiLoadedListener = null;

	public GoldProviderWebInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}

	@Override
	public String getTitle(int... type) {
		// No title is supplied; callers get null and must handle it.
		return null;
	}

	public void buyGoldProvider() {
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

	public void tongjiGoldProvider() {
		TongjiGoldProviderRequest tongjiGoldProvider = new TongjiGoldProviderRequest();
		// The third request of this class; its reply goes to the same listener as the other two,
		// told apart only by code 2.
		tongjiGoldProvider.postRequest(new BaseMultilResultCallback<TongjiGoldProviderDTO>(baseMultiLoadedListener, true) {
			@Override
			public void onSuccessMet(TongjiGoldProviderDTO tongjiGoldProviderDTO) {
				baseMultiLoadedListener.onSuccess(2, tongjiGoldProviderDTO);
			}
		}, true);
	}
}
