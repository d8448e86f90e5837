/*
 * Loads a paged goods list for an activity id and submits chosen product details for it. Both
 * requests report success to the listener given at construction, the list under code 0 and the
 * submit under code 1, so one listener can tell them apart.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.AddGoodDTO;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.AddGoodRequest;
import com.milavo.originsupp.http.request.AddGoodSubmitRequest;
import com.milavo.originsupp.interactor.AddGoodInteractor;

public class AddGoodInteractorImpl implements AddGoodInteractor {

	private BaseMultiLoadedListener baseMultiLoadedListener = null;


	public AddGoodInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}
	@Override
	public String getTitle(int... handleState) {
		// No title is supplied; this returns null, so any caller that shows a title must handle
		// null.
		return null;
	}

	@Override
	public void getGoodsList(String actId, int currentPage) {
		// The int page number is sent as a string, so page 2 is posted as "2".
		new AddGoodRequest(actId, currentPage + "")
				.postRequest(new BaseMultilResultCallback<AddGoodDTO>(baseMultiLoadedListener) {
					@Override
					public void onSuccessMet(AddGoodDTO dto) {
						baseMultiLoadedListener.onSuccess(0, dto);
					}
				}, 1);
	}

	@Override
	public void submit(String actId, String productDetails) {
		new AddGoodSubmitRequest(actId, productDetails)
				.postRequest(new BaseMultilResultCallback<NullDTO>(baseMultiLoadedListener) {
					@Override
					public void onSuccessMet(NullDTO dto) {
						baseMultiLoadedListener.onSuccess(1, dto);
					}
				}, 1);
	}

}
