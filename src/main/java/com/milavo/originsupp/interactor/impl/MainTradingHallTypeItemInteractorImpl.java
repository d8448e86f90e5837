/*
 * Trading-hall item interactor. getHallData fetches one page of hall entries for a state and
 * market, and getGoodsList fetches the goods list. Each posts a request whose success handler
 * forwards the result to the constructor's listener, tagged 333 for hall data and 104 for goods.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.http.callback.BaseMultiListResultCallback;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.GetTradingHallDTO;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.GetHallDataRequest;
import com.milavo.originsupp.http.request.GoodsListRequest;
import com.milavo.originsupp.interactor.MainTradingHallTypeItemInteractor;

import java.util.List;

public class MainTradingHallTypeItemInteractorImpl implements MainTradingHallTypeItemInteractor{
	
	private BaseMultiLoadedListener baseMultiLoadedListener = null;
	
	public MainTradingHallTypeItemInteractorImpl(
			BaseMultiLoadedListener baseMultiLoadedListener) {
		super();
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}

	
	@Override
	public void getHallData(int chooseState, int page, String marketId) {
		// chooseState and page are sent as decimal strings, so state 0 and page 1 go out as "0"
		// and "1".
		new GetHallDataRequest(chooseState + "", page + "", marketId).postRequest(new BaseMultilResultCallback<GetTradingHallDTO>(baseMultiLoadedListener,true) {

				@Override
				public void onSuccessMet(GetTradingHallDTO tDto) {
					baseMultiLoadedListener.onSuccess(333, tDto);
				}
			},true);
	}
	
	
	@Override
	public String getTitle(int... type) {
		
		return null;
	}


	@Override
	public void getGoodsList(int state, String businessId) {
		new GoodsListRequest(state + "", businessId)
		.postRequest(new BaseMultiListResultCallback<GoodsDTO>(
				baseMultiLoadedListener) {
			
			@Override
			public void onSuccessMet(List<GoodsDTO> list) {
				// Code 104 is the same one the selling-tab goods interactor uses for its list, so
				// a listener serving both cannot tell them apart by code.
				baseMultiLoadedListener.onSuccess(104,list);
			}
		});
		
	}
}
