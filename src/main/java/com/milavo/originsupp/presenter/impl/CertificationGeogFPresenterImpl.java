/*
 * Loads pages of geographic certification records for one list tab and hands them to the view by
 * record type. getListData stores the page kind, type and trigger in fields and starts the
 * interactor request; onSuccess and onError read those fields back, so they describe the most
 * recent call. A btn value of 0 makes failures show full-screen placeholder images, while other
 * values show a message instead.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.view.View;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.CertificationGeogDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.CertificationGeogFInteractor;
import com.milavo.originsupp.interactor.impl.CertificationGeogFInteractorImpl;
import com.milavo.originsupp.presenter.CertificationGeogFPresenter;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.CertificationGeogFVu;

import java.util.List;

public class CertificationGeogFPresenterImpl implements CertificationGeogFPresenter, BaseMultiLoadedListener {

	private Context mContext = null;
	private CertificationGeogFVu certificationGeogFVu = null;
	private CertificationGeogFInteractor certificationGeogFInteractor = null;

	public CertificationGeogFPresenterImpl(CertificationGeogFVu vu, Context context) {
		this.certificationGeogFVu = vu;
		this.mContext = context;
		this.certificationGeogFInteractor = new CertificationGeogFInteractorImpl(this);
	}

	@Override
	public void initialized() {
		
	}
	private boolean isRefresh = true;
	private int isBtnFlash = -1;

	@Override
	public void getListData(int pageNum, int type, int btn) {
		isBtnFlash = btn;
		this.type = type;
		// Page 1 replaces the list and any other page appends, so pageNum 3 sets isRefresh to
		// false.
		if (pageNum == 1) {
			isRefresh = true;
		} else {
			isRefresh = false;
		}
		if (!NetworkUtils.isNetworkAvailable()) {
			// With btn 0 the no-network image is shown; otherwise it is hidden and a reload hint
			// appears. No request is sent in either case.
			if(btn == 0){
				certificationGeogFVu.setShowNotNetImage(View.VISIBLE);
			}else {
				certificationGeogFVu.setShowNotNetImage(View.GONE);
				certificationGeogFVu.showMsg(UIUtils.getString(R.string.check_net_reload));
			}
			return;
		}

		certificationGeogFVu.setShowNotNetImage(View.GONE);
		certificationGeogFInteractor.getData("" + pageNum, type);
	}

	private int type;

	@Override
	public void onSuccess(int requestFlag, Object result) {

		CertificationGeogDTO certificationGeogDTO = (CertificationGeogDTO) result;
		// The response's has-next-page flag is forwarded as is to setIsLastPage.
		certificationGeogFVu.setIsLastPage(certificationGeogDTO.isHasNextPage());

		List<CertificationGeogDTO.Record> recordList = certificationGeogDTO.getRecordList();
		// An empty page shows the no-data image, including an empty later page.
		if(recordList.size() == 0){
			certificationGeogFVu.setShowNotDataImage(View.VISIBLE);
		}else{
			certificationGeogFVu.setShowNotDataImage(View.GONE);
		}

		// Types 1 and 0 go to their own view methods; every other type, such as 2, is shown as
		// rejected data.
		if (1 == type) {
			certificationGeogFVu.showHadData(certificationGeogDTO.getRecordList(), isRefresh);
		} else if (type == 0) {
			certificationGeogFVu.showHaingData(certificationGeogDTO.getRecordList(), isRefresh);
		} else {
			certificationGeogFVu.showRejectedData(certificationGeogDTO.getRecordList(), isRefresh);
		}
	}

	@Override
	public void onError(String errorMessage) {
		certificationGeogFVu.showErrorDialog(errorMessage);
		// Every error shows the dialog; btn 0 adds the service-busy image, while other values hide
		// it and also show the message.
		if(isBtnFlash == 0){
			certificationGeogFVu.setShowServiceBusyImage(View.VISIBLE);
		}else{
			certificationGeogFVu.setShowServiceBusyImage(View.GONE);
			certificationGeogFVu.showMsg(errorMessage);
		}
		
	}

	@Override
	public void onExtraError(int requestFlag) {
	}

	@Override
	public void onBefore() {
		certificationGeogFVu.showLoadingDialog();
	}

	@Override
	public void onAfter() {
		// Runs after each request and ends any refresh or load-more state before hiding the
		// dialog.
		certificationGeogFVu.finishRefreshAndLoadMore();
		certificationGeogFVu.hideLoadingDialog();
	}

}
