/*
 * Backs the gold provider screen with three independent requests: a purchase, a statistics query
 * and a check for a new activity. Each posts its request and hands the parsed DTO to the
 * constructor's listener, tagged 1, 2 and 3 respectively. The listener tells replies apart by
 * code, so the calls need no fixed order.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.BuyGoldProviderDTO;
import com.milavo.originsupp.http.dto.IsNewActivityDTO;
import com.milavo.originsupp.http.dto.TongjiGoldProviderDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.BuyGoldProviderRequest;
import com.milavo.originsupp.http.request.IsHaveNewActivityRequest;
import com.milavo.originsupp.http.request.TongjiGoldProviderRequest;
import com.milavo.originsupp.interactor.GoldProviderInteractor;
import com.milavo.originsupp.util.UIUtils;

public class GoldProviderInteractorImpl implements GoldProviderInteractor {
	/**
	 * The single receiver of results for all three requests this class sends.
	 */
	private BaseMultiLoadedListener baseMultiLoadedListener = null;

	public GoldProviderInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}

	@Override
	public String getTitle(int... type) {
		return UIUtils.getString(R.string.gold_provider);
	}

	@Override
	public void buyGoldProvider(String isShareGold) {
		BuyGoldProviderRequest request = new BuyGoldProviderRequest("1");
		request.postRequest(new BaseMultilResultCallback<BuyGoldProviderDTO>(baseMultiLoadedListener, true) {
			@Override
			public void onSuccessMet(BuyGoldProviderDTO buyGoldProviderDTO) {
				baseMultiLoadedListener.onSuccess(1, buyGoldProviderDTO);
			}
		}, true);
	}

	@Override
	public void tongjiGoldProvider() {
		TongjiGoldProviderRequest request = new TongjiGoldProviderRequest();
		request.postRequest(new BaseMultilResultCallback<TongjiGoldProviderDTO>(baseMultiLoadedListener, true) {
			@Override
			public void onSuccessMet(TongjiGoldProviderDTO tongjiGoldProviderDTO) {
				// Code 2 matches tongjiGoldProvider in GoldProviderWebInteractorImpl, so a
				// listener shared with that class sees statistics under one code.
				baseMultiLoadedListener.onSuccess(2, tongjiGoldProviderDTO);
			}
		}, true);
	}

	@Override
	public void isHaveNewActivity() {
		IsHaveNewActivityRequest request = new IsHaveNewActivityRequest();
		request.postRequest(new BaseMultilResultCallback<IsNewActivityDTO>(baseMultiLoadedListener, true) {
			@Override
			public void onSuccessMet(IsNewActivityDTO isNewActivityDTO) {
				baseMultiLoadedListener.onSuccess(3, isNewActivityDTO);
			}
		}, true);
	}
}
