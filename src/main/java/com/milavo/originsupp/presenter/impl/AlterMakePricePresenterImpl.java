/*
 * Connects the edit-quote screen to its interactor: it asks for the user's existing quote on a
 * purchase, sends a changed quote, and relays the replies to the view. The interactor gets this
 * object as its listener, so each request is bracketed by onBefore and onAfter, which show and
 * hide the loading dialog, and ends in onSuccess or onError.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;

import com.milavo.originsupp.http.dto.GetMakePriceInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.AlterMakePriceInteractor;
import com.milavo.originsupp.interactor.impl.AlterMakePriceInteractorImpl;
import com.milavo.originsupp.presenter.AlterMakePricePresenter;
import com.milavo.originsupp.vu.AlterMakePriceVu;

public class AlterMakePricePresenterImpl implements AlterMakePricePresenter, BaseMultiLoadedListener {
    
	private AlterMakePriceVu alterMakePriceVu = null;
	private AlterMakePriceInteractor alterMakePriceInteractor = null;
	private Context mContext = null;
	
	public AlterMakePricePresenterImpl(AlterMakePriceVu alterMakePriceVu,Context mContext) {
	    this.alterMakePriceVu = alterMakePriceVu;
	    this.mContext = mContext;
	    alterMakePriceInteractor = new AlterMakePriceInteractorImpl(this);
	}
	@Override
	public void getTitle(int... index) {
		alterMakePriceVu.setTitleMet(alterMakePriceInteractor.getTitle(index));
	}
	
	@Override
	public void initialized() {
		
	}

	/**
	 * 修改报价
	 * @param offerPrice 报价
	 * @param remark 备注
	 */
	@Override
	public void alterMakePrice(String offerPrice, String id, String remark,String purchaseId) {
		// The arguments pass straight through; a successful reply arrives in onSuccess under tag
		// 101.
		alterMakePriceInteractor.alterMakePrice(offerPrice, id, remark, purchaseId);
	}
	/**
	 * 根据采购ID获取当前用户关于这个采购的报价
	 * @param purchaseId 采购ID
	 */
	@Override
	public void getMakePriceInfo(String purchaseId) {
		// The stored quote comes back in onSuccess under tag 103.
		alterMakePriceInteractor.getMakePriceInfo(purchaseId);
	}
	@Override
	public void onSuccess(int requestTag, Object data) {
		// Tag 101 only signals success, tag 103 carries the quote as a GetMakePriceInfoDTO, and
		// replies with any other tag are ignored.
		if (requestTag == 101) {
			alterMakePriceVu.alterPriceSuccess();
		}else if (requestTag == 103) {
			GetMakePriceInfoDTO makePriceInfoDTO = (GetMakePriceInfoDTO) data;
			alterMakePriceVu.getMakePriceInfo(makePriceInfoDTO);
		}
		
	}
	@Override
	public void onError(String msg) {
		// Failures are shown to the user as the message text received, unchanged.
		alterMakePriceVu.showMsg(msg);
	}

	@Override
	public void onBefore() {
		alterMakePriceVu.showLoadingDialog();
		
	}
	@Override
	public void onAfter() {
		alterMakePriceVu.hideLoadingDialog();
		
	}

	@Override
	public void onExtraError(int requestTag) {
		
	}
	

}
