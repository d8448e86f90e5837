/*
 * Sends auth screen requests to an interactor, which is created with this presenter as its
 * listener, and passes the results back to the view. getAuthStatus starts the load. onBefore shows
 * the loading dialog, and onSuccess hands the status object for tag 0 to the view. onError shows
 * the message, and onAfter ends the refresh state and hides the dialog.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;

import com.milavo.originsupp.http.dto.GetAuthStatusDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.MyAuthInteractor;
import com.milavo.originsupp.interactor.impl.MyAuthInteractorImpl;
import com.milavo.originsupp.presenter.MyAuthPresenter;
import com.milavo.originsupp.vu.MyAuthVu;

public class MyAuthPresenterImpl implements MyAuthPresenter, BaseMultiLoadedListener {

	private Context mContext = null;
	private MyAuthVu myAuthVu;
	private MyAuthInteractor myAuthInteractor = null;
	
	
	public MyAuthPresenterImpl(MyAuthVu MyAuthVu, Context context) {
		this.myAuthVu = MyAuthVu;
		this.mContext = context;
		this.myAuthInteractor = new MyAuthInteractorImpl(this);
	}
	
	
	@Override
	public void initialized() {
	}

	@Override
	public void getTitle(int... index) {
		myAuthVu.setTitleMet(myAuthInteractor.getTitle(index));
	}

	@Override
	public void getAuthStatus() {

		myAuthInteractor.getAuthStatus();
	}

	@Override
	public void onSuccess(int requestTag, Object data) {
		// Only tag 0 is handled, and its payload is cast to GetAuthStatusDTO.
		if (requestTag == 0) {
			GetAuthStatusDTO getAuthStatusDTO = (GetAuthStatusDTO) data;

			myAuthVu.getMoreAuthStatus(getAuthStatusDTO);
			
		}
	}

	@Override
	public void onError(String msg) {
		myAuthVu.showMsg(msg);
	}

	@Override
	public void onBefore() {
		myAuthVu.showLoadingDialog();
	}
	
	@Override
	public void onAfter() {
		myAuthVu.finishRefreshAndLoadMore();
		myAuthVu.hideLoadingDialog();
	}

	@Override
	public void onExtraError(int requestTag) {
		
		
	}

}
