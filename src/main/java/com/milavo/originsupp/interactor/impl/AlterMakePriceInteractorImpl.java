/*
 * Changes a price offer and loads the offer data for a purchase. Both requests post through
 * callbacks bound to the listener from the constructor. The change reports code 101 with a
 * NullDTO, and the lookup reports code 103 with the offer info, so the listener tells the two
 * apart by code.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.GetMakePriceInfoDTO;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.AlterMakePriceRequest;
import com.milavo.originsupp.http.request.GetMakePriceInfoRequest;
import com.milavo.originsupp.interactor.AlterMakePriceInteractor;
import com.milavo.originsupp.util.UIUtils;

public class AlterMakePriceInteractorImpl implements AlterMakePriceInteractor {

	private BaseMultiLoadedListener baseMultiLoadedListener = null;

	public AlterMakePriceInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}

	@Override
	public String getTitle(int... handleState) {
		return UIUtils.getString(R.string.alter_make_price);
	}

	@Override
	public void alterMakePrice(String offerPrice, String id,
			String remark, String purchaseId) {
		// Success carries no data beyond a NullDTO; the code 101 alone tells the listener the
		// change went through.
		new AlterMakePriceRequest(offerPrice, id, remark, purchaseId).postRequest(new BaseMultilResultCallback<NullDTO>(baseMultiLoadedListener, true) {

			@Override
			public void onSuccessMet(NullDTO nullDTO) {
				baseMultiLoadedListener.onSuccess(101, nullDTO);
			}
		}, true);
	}

	@Override
	public void getMakePriceInfo(String purchaseId) {
		// Only the purchase id is sent; the reply is reported under code 103.
		new GetMakePriceInfoRequest(purchaseId).postRequest(new BaseMultilResultCallback<GetMakePriceInfoDTO>(baseMultiLoadedListener, true) {

			@Override
			public void onSuccessMet(GetMakePriceInfoDTO getMakePriceInfoDTO) {
				baseMultiLoadedListener.onSuccess(103, getMakePriceInfoDTO);
			}
		}, true);
	}

}
