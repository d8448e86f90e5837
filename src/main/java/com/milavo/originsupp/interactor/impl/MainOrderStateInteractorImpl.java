/*
 * Order interactor that fetches one page of orders for a state and business, and sends a change
 * request for a purchase order. Both requests post through BaseMultilResultCallback objects built
 * with the constructor's listener. On success the DTO goes to that listener with code 12 for the
 * order page and 104 for the change.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.MainOrderInfoDTO;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.AlterPurchOrderRequest;
import com.milavo.originsupp.http.request.OrderListRequest;
import com.milavo.originsupp.interactor.MainOrderStateInteractor;

public class MainOrderStateInteractorImpl implements MainOrderStateInteractor{
	
	
	private BaseMultiLoadedListener baseMultiLoadedListener = null;
	
	public MainOrderStateInteractorImpl(
			BaseMultiLoadedListener baseMultiLoadedListener) {
		super();
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}

	
	@Override
	public void getOrderInfo(String state, String businessId, int page) {
		// page is sent as its decimal string, so page 3 becomes "3"; state arrives already as a
		// string.
		new OrderListRequest(state, businessId,page + "").postRequest(new BaseMultilResultCallback<MainOrderInfoDTO>(baseMultiLoadedListener,true) {

				@Override
				public void onSuccessMet(MainOrderInfoDTO mainOrderInfoDTO) {
					baseMultiLoadedListener.onSuccess(12, mainOrderInfoDTO);
				}
			},true);
	}
	
	
	@Override
	public String getTitle(int... type) {
		// A fixed literal title, not read from string resources as the goods interactors do.
		return "订单";
	}


	@Override
	public void sureDeliver(String purchaseOrderNo, String businessId,
			String useType) {
		new AlterPurchOrderRequest(purchaseOrderNo,businessId,useType).postRequest(new BaseMultilResultCallback<NullDTO>(baseMultiLoadedListener,true) {

			@Override
			public void onSuccessMet(NullDTO nullDTO) {
				baseMultiLoadedListener.onSuccess(104, nullDTO);
			}
		},true);
	}

}
