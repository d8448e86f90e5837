/*
 * Backs the product-picker screen: it supplies the screen title and runs a product search. The
 * page of results goes to the constructor's listener under tag 0.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.CertificationGeogDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.GetProductsRequest;
import com.milavo.originsupp.interactor.ChooseGoodInteractor;
import com.milavo.originsupp.util.UIUtils;

public class ChooseGoodInteractorImpl implements ChooseGoodInteractor {

	//通用的接口，一个接口可以接受多个接口
	private BaseMultiLoadedListener loadedListener = null;
	
	public ChooseGoodInteractorImpl(BaseMultiLoadedListener listener){
		loadedListener = listener;
	}

	@Override
	public String getTitle(int... tag) {
		return UIUtils.getString(R.string.choose_good);
	}

	@Override
	public void getProductList(String productName, String currtentpage) {
		// The search name and page number go straight into GetProductsRequest. Results are parsed
		// as CertificationGeogDTO, the same type the certification list uses.
		new GetProductsRequest(productName, currtentpage).postRequest(new BaseMultilResultCallback<CertificationGeogDTO>(
				loadedListener, true) {
			
			@Override
			public void onSuccessMet(CertificationGeogDTO t) {
				loadedListener.onSuccess(0, t);
			}
		}, true);
		
	}
	
}
