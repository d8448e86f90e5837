/*
 * Loads a single trade's details by purchase id and forwards the decoded TradeDetailDTO to the
 * listener under code 100. getTitle uses the same trade detail string as
 * TrandeDetailInteractorImpl.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.TradeDetailDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.TradingDetailRequest;
import com.milavo.originsupp.interactor.TrandeDetailWPriceInteractor;
import com.milavo.originsupp.util.UIUtils;

public class TrandeDetailWPriceInteractorImpl implements TrandeDetailWPriceInteractor {
	private BaseMultiLoadedListener baseMultiLoadedListener = null;

	public TrandeDetailWPriceInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}

	@Override
	public String getTitle(int... params) {
		return UIUtils.getString(R.string.trade_detail);
	}

	@Override
	public void getTradingDetail(String purchId) {
		TradingDetailRequest mRequest = new TradingDetailRequest(purchId);
		BaseMultilResultCallback mCallback = new BaseMultilResultCallback<TradeDetailDTO>(baseMultiLoadedListener,
				true) {
			@Override
			public void onSuccessMet(TradeDetailDTO t) {
				// This uses the same code 100 as TrandeDetailInteractorImpl, so a listener
				// handling both sees identical tags for the same data.
				baseMultiLoadedListener.onSuccess(100, t);
			}
		};
		mRequest.postRequest(mCallback, true);
	}

}
