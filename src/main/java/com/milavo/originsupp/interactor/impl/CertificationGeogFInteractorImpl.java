/*
 * Fetches one page of certification list data and hands the parsed result to the listener given to
 * the constructor. getData builds the list request from the page and index, posts it, and on
 * success reports the result to that listener under tag 0.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.CertificationGeogDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.CertificationGeogListRequest;
import com.milavo.originsupp.interactor.CertificationGeogFInteractor;

public class CertificationGeogFInteractorImpl implements CertificationGeogFInteractor {

	//通用的接口，一个接口可以接受多个接口
	private BaseMultiLoadedListener loadedListener = null;
	
	public CertificationGeogFInteractorImpl(BaseMultiLoadedListener listener){
		loadedListener = listener;
	}
	
	@Override
	public void getData(String currentpage,int index) {
		// index+"" turns the int into its decimal text, so 3 becomes "3", because the request
		// takes strings.
		new CertificationGeogListRequest(currentpage, index+"").postRequest(new BaseMultilResultCallback<CertificationGeogDTO>(loadedListener,true) {
			
			@Override
			public void onSuccessMet(CertificationGeogDTO t) {
				loadedListener.onSuccess(0, t);  //0代表请求是获取列表接口,需根据tag的请求的接口定义返回不同的值
			}
			
		},true);
	}

}
