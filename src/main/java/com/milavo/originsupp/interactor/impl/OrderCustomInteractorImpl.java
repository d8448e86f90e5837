/*
 * Requests one page of order information for a buyer and forwards the decoded MainOrderInfoDTO to
 * the listener supplied at construction under code 12. getTitle reads a string resource.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.MainOrderInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.getCustomInfoRequest;
import com.milavo.originsupp.interactor.OrderCustomInteractor;
import com.milavo.originsupp.util.UIUtils;

public class OrderCustomInteractorImpl implements OrderCustomInteractor{
	private BaseMultiLoadedListener baseMultiLoadedListener = null;

	public OrderCustomInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}

	@Override
	public String getTitle(int... params) {
		return UIUtils.getString(R.string.custom_order_detail);
	}

	@Override
	public void getOrderInfo(String buyId, String isBuyer, int currentPage) {
		// buyId and isBuyer pass through as given, while the page number is converted to text, so
		// page 3 is sent as "3".
		getCustomInfoRequest mRequest = new getCustomInfoRequest( buyId, isBuyer,currentPage + "");
		BaseMultilResultCallback mCallback = new BaseMultilResultCallback<MainOrderInfoDTO>(baseMultiLoadedListener,
				true) {
			@Override
			public void onSuccessMet(MainOrderInfoDTO t) {
				// Code 12 is the tag the listener uses to recognise this order reply.
				baseMultiLoadedListener.onSuccess(12, t);
			}
		};
		mRequest.postRequest(mCallback, true);
	}

	@Override
	public void sureDeliver(String orderNo, String memberId,String opType) {
		
	}

}
