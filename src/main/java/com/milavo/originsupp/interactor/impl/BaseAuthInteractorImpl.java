/*
 * Handles the basic certification form: loading existing details, adding or updating them, and
 * uploading a photo given as a string. The detail, add and update requests report to the listener
 * given at construction under codes 7, 6 and 8, so one listener can tell which one finished. Add
 * and update both return an AddAuthDTO. The photo upload instead reports to the listener passed to
 * that call, together with its own tag.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultiCommonXCallBack;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.AddAuthDTO;
import com.milavo.originsupp.http.dto.BaseAuthDetailDTO;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.listener.BaseXutilListener;
import com.milavo.originsupp.http.request.AddBaseAuthRequest;
import com.milavo.originsupp.http.request.BaseAuthDetailRequest;
import com.milavo.originsupp.http.request.UpdateBaseAuthRequest;
import com.milavo.originsupp.http.request.UploadImageByStringRequest;
import com.milavo.originsupp.interactor.BaseAuthInteractor;
import com.milavo.originsupp.util.UIUtils;

public class BaseAuthInteractorImpl implements BaseAuthInteractor {
	
	/**
	 * Shared by the detail, add and update requests; the upload does not use it.
	 */
	private BaseMultiLoadedListener loadedListener = null;

	public BaseAuthInteractorImpl(BaseMultiLoadedListener loadedListener) {
		this.loadedListener = loadedListener;
	}

	@Override
	public String getTitle(int... handleState) {
		return UIUtils.getString(R.string.certification_base);
	}

	@Override
	public void showAuthInfo() {
		new BaseAuthDetailRequest().postRequest(new BaseMultilResultCallback<BaseAuthDetailDTO>(loadedListener, true) {
			
			@Override
			public void onSuccessMet(BaseAuthDetailDTO baseAuthDetailDTO) {
				loadedListener.onSuccess(7, baseAuthDetailDTO);
			}
		}, true);
	}

	@Override
	public void addBaseAuth(String name, String province, String city,
			String county, String addressDetail, String businessType,
			String units, String bzlNo, String bzlPhotoUrl) {
		new AddBaseAuthRequest(name, province, city, county, addressDetail, businessType, units, bzlNo, bzlPhotoUrl)
				.postRequest(new BaseMultilResultCallback<AddAuthDTO>(loadedListener, true) {
			
			@Override
			public void onSuccessMet(AddAuthDTO addAuthDTO) {
				loadedListener.onSuccess(6, addAuthDTO);
			}
		}, true);
		
	}

	@Override
	public void updateBaseAuth(String id, String name, String province,
			String city, String county, String addressDetail,
			String businessType, String units, String bzlNo, String bzlPhotoUrl) {
		// Update sends the same fields as add plus the existing record id, and reports code 8
		// rather than 6.
		new UpdateBaseAuthRequest(id, name, province, city, county, addressDetail, businessType, units, bzlNo, bzlPhotoUrl)
				.postRequest(new BaseMultilResultCallback<AddAuthDTO>(loadedListener, true) {
			
			@Override
			public void onSuccessMet(AddAuthDTO addAuthDTO) {
				loadedListener.onSuccess(8, addAuthDTO);
			}
		}, true);
	}

	@Override
	public void uploadBzlPhoto(String imgStr, final int tag, final BaseXutilListener<StringDTO> listener) {
		// The upload goes through a separate callback type that takes the tag and listener
		// directly, bypassing the class listener.
		@SuppressWarnings({ "unchecked", "rawtypes" })
		UploadImageByStringRequest request = new UploadImageByStringRequest(imgStr);
		request.postRequest(new BaseMultiCommonXCallBack<StringDTO>(tag, listener) {

			@Override
			public void onSuccess(StringDTO result) {
				// The result is passed back with the caller's tag, so the caller can match the
				// reply to its request.
				listener.onSuccess(tag, result);
			}
		});
	}

}
