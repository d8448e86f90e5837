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

public class MainGoodsChildSoldoutInteractorImpl implements GoodsListInteractor {

	/**
	 * The single listener handed to each callback base class, which also receives every success
	 * result; assigned once in the constructor.
	 */
	private BaseMultiLoadedListener loadedListener = null;
	public MainGoodsChildSoldoutInteractorImpl(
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
		// state is turned into a string before it is sent with businessId, e.g. 0 becomes "0".
		new GoodsListRequest(state + "", businessId)
				.postRequest(new BaseMultiListResultCallback<GoodsDTO>(
						loadedListener) {
					@Override
					public void onSuccessMet(List<GoodsDTO> list) {
						loadedListener.onSuccess(105,list);
					}
				});
	}
	@Override
	public void goodsUpAndDown(String businessId, String optype, String PrudctId) {
		new GoodsUpAndDownRequest(businessId,optype,PrudctId).postRequest(new BaseMultilResultCallback<UpandDownStringDTO>(loadedListener) {

			@Override
			public void onSuccessMet(UpandDownStringDTO stringDTO) {
				// Up/down replies use code 5 in every goods tab, so the code alone does not show
				// which tab issued the request.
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
