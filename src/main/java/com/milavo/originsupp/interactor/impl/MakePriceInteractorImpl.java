/*
 * Price-offer interactor that supplies the screen title from a string resource and posts an
 * AddMakePriceRequest with a purchase id, price and remark. On success the listener given to the
 * constructor receives the returned NullDTO with code 102.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.AddMakePriceRequest;
import com.milavo.originsupp.interactor.MakePriceInteractor;
import com.milavo.originsupp.util.UIUtils;

public class MakePriceInteractorImpl implements MakePriceInteractor{
	private BaseMultiLoadedListener baseMultiLoadedListener = null;
	
	public MakePriceInteractorImpl(
			BaseMultiLoadedListener baseMultiLoadedListener) {
		super();
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}
	

	@Override
	public String getTitle(int... type) {
		return UIUtils.getString(R.string.make_price);
	}


	@Override
	public void AddMakePrice(String purchaseId, String price, String remark) {
		// price and remark go to the request unchanged as strings; nothing here parses or checks
		// them.
		new AddMakePriceRequest(purchaseId,price,remark).postRequest(new BaseMultilResultCallback<NullDTO>(baseMultiLoadedListener,true) {

			@Override
			public void onSuccessMet(NullDTO nullDTO) {
				baseMultiLoadedListener.onSuccess(102, nullDTO);
			}
		},true);
	}
}
