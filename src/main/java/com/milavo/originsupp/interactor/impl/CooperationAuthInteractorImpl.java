/*
 * Runs the cooperation-certification screen's requests: photo upload, creating or updating a
 * certification, loading the current one, and loading market data. Uploads answer through a
 * listener passed with each call. Every other request answers through the constructor's listener
 * with its own tag: 1 for add, 8 for update, 5 for detail, 11 for markets. The receiver dispatches
 * on those numbers, so they must stay distinct.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultiCommonXCallBack;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.AddAuthDTO;
import com.milavo.originsupp.http.dto.CooperationAuthDetailDTO;
import com.milavo.originsupp.http.dto.MarketDto;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.listener.BaseXutilListener;
import com.milavo.originsupp.http.request.AddCooperationAuthRequest;
import com.milavo.originsupp.http.request.CooperationAuthDetailRequest;
import com.milavo.originsupp.http.request.GetMarketInfoRequest;
import com.milavo.originsupp.http.request.UpdateCooperationAuthRequest;
import com.milavo.originsupp.http.request.UploadImageByStringRequest;
import com.milavo.originsupp.interactor.CooperationAuthInteractor;
import com.milavo.originsupp.util.UIUtils;

public class CooperationAuthInteractorImpl implements CooperationAuthInteractor {
	//通用的接口，一个接口可以接受多个接口
    private BaseMultiLoadedListener loadedListener = null;

	public CooperationAuthInteractorImpl(BaseMultiLoadedListener listener) {
		loadedListener = listener;
	}
	
	@Override
	public String getTitle(int... tag) {
		return UIUtils.getString(R.string.certification_cooperation);
	}

	/**
	 * The caller's tag is echoed back with the uploaded image's StringDTO, so several uploads in
	 * flight can be told apart.
	 */
	@Override
	public void uploadBzlPhoto(String imageStr, final int tag,
			final BaseXutilListener<StringDTO> baseXutilListener) {
		UploadImageByStringRequest imageByStringRequest = new UploadImageByStringRequest(imageStr);
		imageByStringRequest.postRequest(new BaseMultiCommonXCallBack<StringDTO>(tag, baseXutilListener) {		
			@Override
			public void onSuccess(StringDTO stringDTO) {
				baseXutilListener.onSuccess(tag, stringDTO);
			}
		});
	}

	/**
	 * Creates a certification from the given fields; success delivers an AddAuthDTO under tag 1.
	 */
	@Override
	public void addCooperationAuth(String corpName, String provinceId, String cityId,
			String areaId, String address, String markets, String units,
			String bzlNo, String bzlPhotoUrl) {
		new AddCooperationAuthRequest(corpName, provinceId, cityId, areaId, address, markets,units, bzlNo, bzlPhotoUrl).postRequest(new BaseMultilResultCallback<AddAuthDTO>(
				loadedListener, true) {
			
			@Override
			public void onSuccessMet(AddAuthDTO addCooperationAuthDTO) {
				loadedListener.onSuccess(1, addCooperationAuthDTO);
			}
		}, true);
	}

	/**
	 * Takes the same fields as addCooperationAuth plus the id of the record to update. Success
	 * delivers the same AddAuthDTO type but under tag 8, which is how the receiver tells an update
	 * from a creation.
	 */
	@Override
	public void updateCooperationAuth(String id, String corpName,
			String provinceId, String cityId,
			String areaId, String address, String markets, String units,
			String bzlNo, String bzlPhotoUrl) {
		new UpdateCooperationAuthRequest(id, corpName, provinceId, cityId, areaId, address, markets, units, bzlNo, bzlPhotoUrl)
		.postRequest(new BaseMultilResultCallback<AddAuthDTO>(
				loadedListener, true) {
			
			@Override
			public void onSuccessMet(AddAuthDTO addAuthDTO) {
				loadedListener.onSuccess(8, addAuthDTO);
			}
		}, true);
		
	}

	/**
	 * Loads the current cooperation certification detail and reports it under tag 5.
	 */
	@Override
	public void showAuthInfo() {
		new CooperationAuthDetailRequest().postRequest(new BaseMultilResultCallback<CooperationAuthDetailDTO>(
				loadedListener, true) {
			
			@Override
			public void onSuccessMet(CooperationAuthDetailDTO cooperationAuthDetailDTO) {
				loadedListener.onSuccess(5, cooperationAuthDetailDTO);
			}
		}, true);
	}

	/**
	 * Loads market data as a MarketDto under tag 11. Unlike add, update and detail, this call
	 * passes no true flag to the callback or to postRequest.
	 */
	@Override
	public void getMarketInfo() {
		new GetMarketInfoRequest().postRequest(new BaseMultilResultCallback<MarketDto>(
				loadedListener) {
			
			@Override
			public void onSuccessMet(MarketDto marketDto) {
				loadedListener.onSuccess(11, marketDto);
			}
		});
	}
}
