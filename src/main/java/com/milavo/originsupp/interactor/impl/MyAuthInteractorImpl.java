/*
 * Fetches the user's authentication status and passes the decoded GetAuthStatusDTO to the listener
 * supplied at construction, tagged with code 0. getTitle reads a string resource.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.GetAuthStatusDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.GetAuthStatusRequest;
import com.milavo.originsupp.interactor.MyAuthInteractor;
import com.milavo.originsupp.util.UIUtils;

public class MyAuthInteractorImpl implements MyAuthInteractor {
	private BaseMultiLoadedListener loadedListener = null;

	public MyAuthInteractorImpl(BaseMultiLoadedListener loadedListener) {
		this.loadedListener = loadedListener;
	}

	@Override
	public String getTitle(int... params) {
		return UIUtils.getString(R.string.my_auth);
	}

	@Override
	public void getAuthStatus() {
		GetAuthStatusRequest mRequest = new GetAuthStatusRequest();
		// The same listener goes to the callback's superclass with a second argument of true, and
		// is also called directly on success. postRequest receives true as well.
		BaseMultilResultCallback mCallback = new BaseMultilResultCallback<GetAuthStatusDTO>(loadedListener, true) {
			@Override
			public void onSuccessMet(GetAuthStatusDTO t) {
				loadedListener.onSuccess(0, t);
			}
		};
		mRequest.postRequest(mCallback, true);
	}

}
