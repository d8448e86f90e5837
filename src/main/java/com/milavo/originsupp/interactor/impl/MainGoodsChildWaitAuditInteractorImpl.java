/*
 * Goods interactor for the wait-audit tab. It posts the goods-list request and the up/down
 * request, and on success passes each result to the listener given to the constructor with a code.
 * The list uses 106, which sets it apart from the other two tabs, and up/down uses 5.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultiListResultCallback;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.http.dto.UpandDownStringDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.GoodsListRequest;
import com.milavo.originsupp.http.request.GoodsUpAndDownRequest;
import com.milavo.originsupp.interactor.GoodsListInteractor;
import com.milavo.originsupp.util.UIUtils;

import java.util.List;

public class MainGoodsChildWaitAuditInteractorImpl implements GoodsListInteractor {

	/**
	 * Assigned once in the constructor and used both by the callback base classes and by the
	 * success overrides.
	 */
	private BaseMultiLoadedListener loadedListener = null;
	public MainGoodsChildWaitAuditInteractorImpl(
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
		// state goes out as its decimal string, so 2 is sent as "2".
		new GoodsListRequest(state + "", businessId)
				.postRequest(new BaseMultiListResultCallback<GoodsDTO>(
						loadedListener) {
					@Override
					public void onSuccessMet(List<GoodsDTO> list) {
						loadedListener.onSuccess(106,list);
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

	}

	@Override
	public void alterPrice(String priductId, String price) {

	}
}
