/*
 * Loads the goods list for one business, filtered by a numeric state, and hands the list to the
 * listener given at construction under code 104.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultiListResultCallback;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.GoodsListRequest;
import com.milavo.originsupp.interactor.OnSalingInteractor;
import com.milavo.originsupp.util.UIUtils;

import java.util.List;

public class OnSalingInteractorImpl implements OnSalingInteractor {
	private BaseMultiLoadedListener loadedListener = null;

	public OnSalingInteractorImpl(BaseMultiLoadedListener loadedListener) {
		this.loadedListener = loadedListener;
	}

	@Override
	public String getTitle(int... params) {
		return UIUtils.getString(R.string.on_saling);
	}

	@Override
	public void getGoodsList(int states, String businessId) {
		// The state is sent as text, so 2 becomes "2". businessId is passed through unchanged.
		GoodsListRequest mRequest = new GoodsListRequest(states + "", businessId);
		BaseMultiListResultCallback mCallback = new BaseMultiListResultCallback<GoodsDTO>(loadedListener) {

			@Override
			public void onSuccessMet(List<GoodsDTO> t) {
				// Code 104 identifies this reply to the listener. The list arrives already decoded
				// into GoodsDTO items.
				loadedListener.onSuccess(104, t);
			}
		};
		mRequest.postRequest(mCallback);
	}

}
