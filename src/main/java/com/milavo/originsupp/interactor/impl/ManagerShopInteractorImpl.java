/*
 * Shop-management interactor that loads the shop of a business, saves edited shop fields and loads
 * the categories of a market. Each method posts one request and on success forwards the result to
 * the constructor's listener under its own code: 5 for shop info, 6 for the update and 7 for the
 * category list. The listener therefore routes replies by code.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.ShopInfoBean;
import com.milavo.originsupp.http.callback.BaseMultiListResultCallback;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.CategoryDTO;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.GetCategoryRequest;
import com.milavo.originsupp.http.request.GetShopByBusinessRequest;
import com.milavo.originsupp.http.request.UpdateShopInfoRequest;
import com.milavo.originsupp.interactor.ManagerShopInteractor;
import com.milavo.originsupp.util.UIUtils;

import java.util.List;

public class ManagerShopInteractorImpl implements ManagerShopInteractor{
	
	private BaseMultiLoadedListener baseMultiLoadedListener = null;
	
	
	public ManagerShopInteractorImpl(
			BaseMultiLoadedListener baseMultiLoadedListener) {
		super();
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}


	@Override
	public String getTitle(int... type) {
		// Any argument selects the edit title, whatever its value, while no arguments give the
		// manager title. For example, getTitle() returns manager_shop and getTitle(0) returns
		// edit_shop_infos.
		return type.length > 0 ? UIUtils.getString(R.string.edit_shop_infos) :UIUtils.getString(R.string.manager_shop); 
	}

	
	@Override
	public void getShopInfo(String businessId) {
		new  GetShopByBusinessRequest(businessId).postRequest(new BaseMultilResultCallback<ShopInfoDTO>(baseMultiLoadedListener,true) {

				@Override
				public void onSuccessMet(ShopInfoDTO shopInfoDTO) {
					baseMultiLoadedListener.onSuccess(5, shopInfoDTO);
				}
			},true);
	}

	
	@Override
	public void updateShopInfo(ShopInfoBean bean,String businessId,String userId) {
		new UpdateShopInfoRequest(bean,businessId,userId).postRequest(new BaseMultilResultCallback<NullDTO>(baseMultiLoadedListener,true) {

			@Override
			public void onSuccessMet(NullDTO dto) {
				baseMultiLoadedListener.onSuccess(6, dto);
			}
		},true);
	}

	
	@Override
	public void getCateData(String marketId) {
		// Unlike the other two calls, this one uses the list callback, so code 7 carries a List of
		// CategoryDTO rather than a single DTO.
		new GetCategoryRequest(marketId).postRequest(new BaseMultiListResultCallback<CategoryDTO>(baseMultiLoadedListener) {

			@Override
			public void onSuccessMet(List<CategoryDTO> list) {
				baseMultiLoadedListener.onSuccess(7, list);
			}
		});
	}

}
