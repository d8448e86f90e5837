/*
 * Presenter for the supplier member grade screen: it gets the title from the interactor, and shows
 * the loading dialog and error messages through the view; onSuccess takes no action on any
 * response.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;

import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.MemberGradeInteractor;
import com.milavo.originsupp.interactor.impl.MemberGradeInteractorImpl;
import com.milavo.originsupp.presenter.MemberGradePresenter;
import com.milavo.originsupp.vu.MemberGradeVu;

/**
 * @Description 供应商会员等级
 */
public class MemberGradePresenterImpl implements MemberGradePresenter,
		BaseMultiLoadedListener {
	private Context context;
	private MemberGradeVu memberGradeVu;
	private MemberGradeInteractor interactor;


	/**
	 * 构造
	 */
	public MemberGradePresenterImpl(Context context,MemberGradeVu memberGradeVu) {
		this.context=context;
		this.memberGradeVu=memberGradeVu;
		// The interactor gets this presenter as its listener, so its requests report back to the
		// callbacks below.
		interactor = new MemberGradeInteractorImpl(this) ;
	}

	@Override
	public void getTitle(int... titleInfo) {
		memberGradeVu.setTitleMet(interactor.getTitle(titleInfo));

	}

	/**
	 * 初始化方法
	 */
	@Override
	public void initialized() {
		
	}

	@Override
	public void onSuccess(int requestTag, Object responseObject) {
		
	}


	@Override
	public void onError(String errorMsg) {
		memberGradeVu.showMsg(errorMsg);
	}

	@Override
	public void onBefore() {
		// onBefore and onAfter bracket each request by showing and then hiding the loading dialog.
		memberGradeVu.showLoadingDialog();
	}

	@Override
	public void onAfter() {
		memberGradeVu.hideLoadingDialog();
	}

	@Override
	public void onExtraError(int requestTag) {

	}

}
