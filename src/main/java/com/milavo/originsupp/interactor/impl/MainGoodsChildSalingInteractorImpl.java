/*
 * Goods interactor used by the selling tab. Each method builds one request object, posts it, and
 * on success forwards the parsed result to the listener given to the constructor, tagged with an
 * integer code. That one listener receives all replies and tells them apart only by code: 104 for
 * the goods list, 5 for up/down, 6 for stock and 7 for price.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultiListResultCallback;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.dto.UpandDownStringDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.AlterGoodsPriceRequest;
import com.milavo.originsupp.http.request.AlterGoodsStockRequest;
import com.milavo.originsupp.http.request.GoodsListRequest;
import com.milavo.originsupp.http.request.GoodsUpAndDownRequest;
import com.milavo.originsupp.interactor.GoodsListInteractor;
import com.milavo.originsupp.util.UIUtils;

import java.util.List;

public class MainGoodsChildSalingInteractorImpl implements GoodsListInteractor {
	/**
	 * Set once by the constructor and shared by all four requests. It must be non-null before any
	 * success callback runs, since each override calls it directly.
	 */
	private BaseMultiLoadedListener loadedListener = null;
	public MainGoodsChildSalingInteractorImpl(
			BaseMultiLoadedListener loadedListener) {
		super();
		this.loadedListener = loadedListener;
	}

	@Override
	public String getTitle(int... type) {
		return UIUtils.getString(R.string.goods);
	}
	
	@Override
	public void getGoodsList(int state, String businessId) {
		// The int state is sent as its decimal string, so state 1 goes out as "1".
		new GoodsListRequest(state + "", businessId)
				.postRequest(new BaseMultiListResultCallback<GoodsDTO>(
						loadedListener) {
					
					@Override
					public void onSuccessMet(List<GoodsDTO> list) {
						// Code 104 marks this list as the selling tab's; the sold-out and
						// wait-audit interactors send the same request but report codes 105 and
						// 106.
						loadedListener.onSuccess(104,list);
					}
				});
	}
	@Override
	public void goodsUpAndDown(String businessId, String optype, String PrudctId) {
		new GoodsUpAndDownRequest(businessId,optype,PrudctId).postRequest(new BaseMultilResultCallback<UpandDownStringDTO>(loadedListener) {

			@Override
			public void onSuccessMet(UpandDownStringDTO stringDTO) {
				loadedListener.onSuccess(5, stringDTO);
			}
		});
	}
	@Override
	public void alterStock(String priductId, String stock) {
		new AlterGoodsStockRequest(priductId,stock).postRequest(new BaseMultilResultCallback<StringDTO>(loadedListener) {

			@Override
			public void onSuccessMet(StringDTO nullDTO) {
				loadedListener.onSuccess(6, nullDTO);
			}
		});
	}
	@Override
	public void alterPrice(String priductId, String price) {
		new AlterGoodsPriceRequest(priductId,price).postRequest(new BaseMultilResultCallback<StringDTO>(loadedListener) {

			@Override
			public void onSuccessMet(StringDTO nullDTO) {
				loadedListener.onSuccess(7, nullDTO);
			}
		});
	}
}
