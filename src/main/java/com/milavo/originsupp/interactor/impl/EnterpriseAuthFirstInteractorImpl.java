/*
 * Supplies the title and the image upload step for the first enterprise certification screen.
 * uploadBzlPhoto sends a Base64 image string in an UploadImageByStringRequest. The resulting
 * StringDTO goes to the listener passed with that call, not to the one held by the class, so each
 * upload reports back to its own caller.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultiCommonXCallBack;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.listener.BaseXutilListener;
import com.milavo.originsupp.http.request.UploadImageByStringRequest;
import com.milavo.originsupp.interactor.EnterpriseAuthFirstInteractor;
import com.milavo.originsupp.util.UIUtils;

public class EnterpriseAuthFirstInteractorImpl implements EnterpriseAuthFirstInteractor {

	private BaseMultiLoadedListener loadedListener = null;

	public EnterpriseAuthFirstInteractorImpl(BaseMultiLoadedListener loadedListener) {
		this.loadedListener = loadedListener;
	}

	@Override
	public String getTitle(int... type) {
		return UIUtils.getString(R.string.certification_enterprise);

	}

	@SuppressWarnings("unchecked")
	@Override
	public void uploadBzlPhoto(String photoBase64, final int source, final BaseXutilListener<StringDTO> listener) {
		UploadImageByStringRequest uploadImage = new UploadImageByStringRequest(photoBase64);
		uploadImage.postRequest(new BaseMultiCommonXCallBack<StringDTO>(source, listener) {

			@Override
			public void onSuccess(StringDTO stringDTO) {
				// The caller's source value is echoed back unchanged, so one listener can match
				// each reply to the upload that started it.
				listener.onSuccess(source, stringDTO);
			}
		});
	}
}
