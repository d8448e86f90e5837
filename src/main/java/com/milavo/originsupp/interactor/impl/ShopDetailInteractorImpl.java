/*
 * Loads one business's shop information and forwards the decoded ShopInfoDTO to the listener
 * supplied at construction under code 5. getTitle reads a string resource.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.GetShopByBusinessRequest;
import com.milavo.originsupp.interactor.ShopDetailInteractor;
import com.milavo.originsupp.util.UIUtils;

public class ShopDetailInteractorImpl implements ShopDetailInteractor {
	private BaseMultiLoadedListener baseMultiLoadedListener = null;

	public ShopDetailInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}

	@Override
	public String getTitle(int... params) {
		return UIUtils.getString(R.string.shop_detail);
	}

	@Override
	public void getShopInfo(String businessId) {
		GetShopByBusinessRequest mRequest = new GetShopByBusinessRequest(businessId);
		// The listener is given to the callback's superclass along with true, and postRequest also
		// gets true, as in the other single-object loads in this package.
		BaseMultilResultCallback mCallback = new BaseMultilResultCallback<ShopInfoDTO>(baseMultiLoadedListener, true) {
			@Override
			public void onSuccessMet(ShopInfoDTO shopInfoDTO) {
				baseMultiLoadedListener.onSuccess(5, shopInfoDTO);
			}
		};
		mRequest.postRequest(mCallback, true);

	}

}
