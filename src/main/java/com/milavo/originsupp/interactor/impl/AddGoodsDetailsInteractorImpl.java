/*
 * Publishes a goods item and loads the list of product units. The add call sends all its fields in
 * one request and passes the caller's tag back with the result. The unit list arrives as a List of
 * ProductUnitDTO under code 1. Both results go to the listener given at construction.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultiListResultCallback;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.ProductUnitDTO;
import com.milavo.originsupp.http.dto.UpandDownStringDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.AddGoodsDetailsRequest;
import com.milavo.originsupp.http.request.GetUnitInfoRequest;
import com.milavo.originsupp.interactor.AddGoodsDetailsInteractor;
import com.milavo.originsupp.util.UIUtils;

import java.util.List;

public class AddGoodsDetailsInteractorImpl implements
		AddGoodsDetailsInteractor {
	private BaseMultiLoadedListener loadedListener = null;
	
	public AddGoodsDetailsInteractorImpl(BaseMultiLoadedListener loadedListener) {
		this.loadedListener = loadedListener;
	}

	@Override
	public String getTitle(int... handleState) {
		return UIUtils.getString(R.string.publish_goods);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void addGoods(String f_memberId, String f_categoryId,
			String f_productName, String f_picAddress, String f_unit,
			String f_price, String f_stock, String f_supplyId,
			String f_describe, String f_fromProvinceId, String f_fromCityId,
			String f_fromAreaId, String f_imgList, final int tag) {
		// The result is reported under the caller's tag rather than a fixed code, so the caller
		// decides how to recognise this reply; tag is final so the anonymous callback can read it.
		new AddGoodsDetailsRequest(f_memberId, f_categoryId, f_productName, f_picAddress, f_unit, f_price,
				f_stock, f_supplyId, f_describe, f_fromProvinceId, f_fromCityId, f_fromAreaId, f_imgList)
		.postRequest(new BaseMultilResultCallback<UpandDownStringDTO>(loadedListener){
			@Override
			public void onSuccessMet(UpandDownStringDTO baseDTO) {
				loadedListener.onSuccess(tag, baseDTO);
			}
		});
	}

	@Override
	public void getUnitInfo() {
		// A list callback is used here, so success delivers a whole List rather than a single DTO.
		new GetUnitInfoRequest().postRequest(new BaseMultiListResultCallback<ProductUnitDTO>(loadedListener) {
			
			@Override
			public void onSuccessMet(List<ProductUnitDTO> t) {
				loadedListener.onSuccess(1, t);
			}
		});
	}
	
	
	
}
