/*
 * Sends product edits, loads unit choices and uploads product images for the goods editing screen.
 * Edit results and unit lists go to the constructor's listener: the edit result under a tag the
 * caller picks, the unit list under tag 1. Image uploads report to a listener passed with each
 * call.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultiCommonXCallBack;
import com.milavo.originsupp.http.callback.BaseMultiListResultCallback;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.dto.ProductUnitDTO;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.listener.BaseXutilListener;
import com.milavo.originsupp.http.request.EditGoodsDetailsRequest;
import com.milavo.originsupp.http.request.GetUnitInfoRequest;
import com.milavo.originsupp.http.request.UploadImageByStringRequest;
import com.milavo.originsupp.interactor.EditGoodsDetailsInteractor;
import com.milavo.originsupp.util.UIUtils;

import java.util.List;

//编辑删除商品共有的数据请求
public class EditGoodsDetailsInteractorImpl implements EditGoodsDetailsInteractor {

	private BaseMultiLoadedListener loadedListener = null;

	public EditGoodsDetailsInteractorImpl(BaseMultiLoadedListener listener) {
		loadedListener = listener;
	}

	/**
	 * The final tag parameter is only echoed back in onSuccess, so one listener can tell apart the
	 * operations that share this method. A caller that passes 1 shares getUnitInfo's tag.
	 */
	@Override
	public void editGoods(String productId, String MemberId,
			String productCategoryId, String productName, String imgUrl,
			String unit, String price, String stock, String description,
			String productAreaProvince, String productAreaCity, String productAreaCounty, String option, final int tag) {

		new EditGoodsDetailsRequest(productId, MemberId, productCategoryId,
				productName, imgUrl, unit, price, stock,
				description, productAreaProvince, productAreaCity, productAreaCounty, option).postRequest(
				new BaseMultilResultCallback<NullDTO>(loadedListener) {

					@Override
					public void onSuccessMet(NullDTO baseDTO) {
						loadedListener.onSuccess(tag, baseDTO);
					}
				});
	}

	/**
	 * Uses the list callback, so the listener receives a List of ProductUnitDTO, not a single DTO,
	 * under tag 1.
	 */
	@Override
	public void getUnitInfo() {
		new GetUnitInfoRequest()
				.postRequest(new BaseMultiListResultCallback<ProductUnitDTO>(loadedListener) {

					@Override
					public void onSuccessMet(List<ProductUnitDTO> t) {
						loadedListener.onSuccess(1, t);
					}
				});
	}

	/**
	 * Built the same way as the other image uploads: the caller's tag comes back alongside the
	 * StringDTO that holds the upload reply.
	 */
	@Override
	public void uploadPhoto(String imageStr, final int tag,
			final BaseXutilListener<StringDTO> baseXutilListener) {
		UploadImageByStringRequest imageByStringRequest = new UploadImageByStringRequest(imageStr);
		imageByStringRequest.postRequest(new BaseMultiCommonXCallBack<StringDTO>(tag, baseXutilListener) {		
			@Override
			public void onSuccess(StringDTO stringDTO) {
				baseXutilListener.onSuccess(tag, stringDTO);
			}
		});
	}

	@Override
	public String getTitle(int... tag) {

		return UIUtils.getString(R.string.edit_goods_details);
	}

}
