/*
 * Handles the make-price screen: AddMakePrice passes the purchase id, offer price and remark to
 * the interactor, and the listener callbacks here show and hide a loading dialog around the
 * request, show error text, and report success to the view for tag 102.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;

import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.MakePriceInteractor;
import com.milavo.originsupp.interactor.impl.MakePriceInteractorImpl;
import com.milavo.originsupp.presenter.MakePricePresenter;
import com.milavo.originsupp.vu.MakePriceVu;

public class MakePricePresenterImpl implements MakePricePresenter,
		BaseMultiLoadedListener {
	private MakePriceVu makePriceVu = null;
	private Context mContext = null;
	private MakePriceInteractor makePriceInteractor = null;

	public MakePricePresenterImpl(MakePriceVu makePriceVu, Context mContext) {
		this.makePriceVu = makePriceVu;
		this.mContext = mContext;
		makePriceInteractor = new MakePriceInteractorImpl(this);
	}

	@Override
	public void getTitle(int... titleInfo) {
		// The interactor builds the title from the given arguments, and the result goes straight
		// to the view.
		makePriceVu.setTitleMet(makePriceInteractor.getTitle(titleInfo));
	}

	@Override
	public void initialized() {

	}

	@Override
	public void AddMakePrice(String purchaseId, String offerPrice, String remark) {
		makePriceInteractor.AddMakePrice(purchaseId, offerPrice, remark);
	}

	@Override
	public void onSuccess(int requestTag, Object responseObject) {
		if (requestTag == 102) {
			makePriceVu.addMakePriceSuccess();
		}
	}

	@Override
	public void onError(String errorMsg) {
		makePriceVu.showMsg(errorMsg);
	}

	@Override
	public void onBefore() {
		makePriceVu.showLoadingDialog();
	}

	@Override
	public void onAfter() {
		makePriceVu.hideLoadingDialog();
	}

	@Override
	public void onExtraError(int requestTag) {

	}

}
