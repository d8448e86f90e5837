/*
 * Searches a business's orders by a text query, one page at a time, and passes the decoded
 * OrderSerachListDTO to the listener under code 103.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.OrderSerachListDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.OrderSerachRequest;
import com.milavo.originsupp.interactor.OrderSearchInterator;

public class OrderSearchInteratorImpl implements OrderSearchInterator {
	private BaseMultiLoadedListener loadedListener = null;

	public OrderSearchInteratorImpl(BaseMultiLoadedListener loadedListener) {
		this.loadedListener = loadedListener;
	}

	@Override
	public String getTitle(int... params) {
		// There is no title string here. This returns null, so a caller that shows titles gets
		// nothing to display.
		return null;
	}

	@Override
	public void getOrderSerachRecord(String businessId, String searchStr, int pageNum) {
		// pageNum is sent as text, so page 2 becomes "2".
		OrderSerachRequest mRequest = new OrderSerachRequest(businessId, searchStr,pageNum+"");
		BaseMultilResultCallback mCallback = new BaseMultilResultCallback<OrderSerachListDTO>(loadedListener, true) {
			@Override
			public void onSuccessMet(OrderSerachListDTO t) {
				loadedListener.onSuccess(103, t);
			}
		};
		mRequest.postRequest(mCallback, true);
	}

}
