/*
 * Posts a rename request and forwards its success to the listener supplied at construction, tagged
 * with code 0. getTitle reads a string resource.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.ModifyNameRequest;
import com.milavo.originsupp.interactor.ModifyNameInteractor;
import com.milavo.originsupp.util.UIUtils;

public class ModifyNameInteractorImpl implements ModifyNameInteractor {
	/**
	 * The callback's superclass receives this listener, and onSuccessMet also calls it directly.
	 */
	private BaseMultiLoadedListener baseMultiLoadedListener = null;

	public ModifyNameInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}

	@Override
	public String getTitle(int... params) {
		return UIUtils.getString(R.string.modify_name);
	}

	@Override
	public void modifyName(String name) {
		ModifyNameRequest mRequest = new ModifyNameRequest(name);
		mRequest.postRequest(new BaseMultilResultCallback<NullDTO>(baseMultiLoadedListener) {
			@Override
			public void onSuccessMet(NullDTO result) {
				// Code 0 tells a listener shared with other calls that this reply came from the
				// rename. The payload carries no data.
				baseMultiLoadedListener.onSuccess(0, result);
			}
		});
	}

}
