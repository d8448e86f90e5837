/*
 * Sets up the tabbed geographic certification screen: the interactor supplies the pager fragments,
 * their titles and the screen title, and the presenter passes each one to the view.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;

import com.milavo.originsupp.interactor.CertificationGeographicInteractor;
import com.milavo.originsupp.interactor.impl.CertificationGeographicInteractorImpl;
import com.milavo.originsupp.presenter.CertificationGeographicPresenter;
import com.milavo.originsupp.vu.CertificationGeographicVu;

/**
 * 认证的Presenter实现类
 */
public class CertificationGeographicPresenterImpl implements CertificationGeographicPresenter {

	/**
	 * mContext
	 */
	private Context mContext = null;

	/**
	 * 认证的V层
	 */
	private CertificationGeographicVu mCertificationGeographicVu = null;
	/**
	 * 认证的Interactor实现类
	 */
	private CertificationGeographicInteractor mCertificationGeographicInteractor = null;

	/**
	 * 构造函数
	 * 
	 * @param vu
	 * @param context
	 */
	public CertificationGeographicPresenterImpl(CertificationGeographicVu vu, Context context) {
		this.mCertificationGeographicVu = vu;
		this.mContext = context;
		// The interactor is built without a listener; this presenter only reads data from it and
		// gets no callbacks.
		this.mCertificationGeographicInteractor = new CertificationGeographicInteractorImpl();
	}

	@Override
	public void initialized() {
		// 生成Fragments和Titles并设置给VU层;
		mCertificationGeographicVu.initializePagerViews(mCertificationGeographicInteractor.getPagerFragments(), mCertificationGeographicInteractor.getTitles());
	}

	@Override
	public void getTitle(int... resIds) {
		// Title text is built by the interactor from the given resource ids and forwarded
		// unchanged.
		mCertificationGeographicVu.setTitleMet(mCertificationGeographicInteractor.getTitle(resIds));
	}
}
