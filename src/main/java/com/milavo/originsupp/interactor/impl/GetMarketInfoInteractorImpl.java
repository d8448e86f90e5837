/*
 * Loads market information and chooses a list title. getMarketInfo posts a GetMarketInfoRequest
 * and forwards the MarketDto to the constructor's listener under code 11.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.MarketDto;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.GetMarketInfoRequest;
import com.milavo.originsupp.interactor.GetMarketInfoInteractor;
import com.milavo.originsupp.util.UIUtils;

public class GetMarketInfoInteractorImpl implements GetMarketInfoInteractor {

	private BaseMultiLoadedListener loadedListener = null;

	public GetMarketInfoInteractorImpl(BaseMultiLoadedListener loadedListener) {
		this.loadedListener = loadedListener;
	}

	@Override
	public void getMarketInfo() {
		GetMarketInfoRequest request = new GetMarketInfoRequest();
		request.postRequest(new BaseMultilResultCallback<MarketDto>(loadedListener) {
			@Override
			public void onSuccessMet(MarketDto marketDto) {
				loadedListener.onSuccess(11, marketDto);
			}
		});
	}

	@Override
	public String getTitle(int... type) {
		// A varargs call with no arguments yields an empty array, not null, so getTitle() returns
		// market_list. select_near_market comes back only when null is passed explicitly, as in
		// getTitle((int[]) null).
		return type != null ? UIUtils.getString(R.string.market_list) : UIUtils.getString(R.string.select_near_market);
	}

}
