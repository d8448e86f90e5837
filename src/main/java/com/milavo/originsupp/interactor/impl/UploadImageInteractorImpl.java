/*
 * Uploads an image given as a string and returns the server's StringDTO to a single-result
 * listener. Unlike the other interactors here, it uses BaseCommonXCallBack and
 * BaseSingleLoadedListener, so only the result is passed, with no reply code. It has no title
 * method.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.http.callback.BaseCommonXCallBack;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseSingleLoadedListener;
import com.milavo.originsupp.http.request.UploadImageByStringRequest;
import com.milavo.originsupp.interactor.UploadImageInteractor;

public class UploadImageInteractorImpl implements UploadImageInteractor {
	private BaseSingleLoadedListener loadedListener = null;

	public UploadImageInteractorImpl(BaseSingleLoadedListener loadedListener) {
		this.loadedListener = loadedListener;
	}

	@Override
	public void uploadPhoto(String imgStr) {
		UploadImageByStringRequest mRequest = new UploadImageByStringRequest(imgStr);
		mRequest.postRequest(new BaseCommonXCallBack<StringDTO>(loadedListener) {
			@Override
			public void onSuccess(StringDTO result) {
				loadedListener.onSuccess(result);
			}
		});
	}

}
