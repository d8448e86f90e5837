/*
 * Sets up the main order screen by filling the pager with the fragments from a
 * MainOrderInteractorImpl, with no titles. It then shows either the not-logged-in view or the
 * content, depending on the login state when initialized runs.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.view.View;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.interactor.MainOrderInteractor;
import com.milavo.originsupp.interactor.impl.MainOrderInteractorImpl;
import com.milavo.originsupp.presenter.MainOrderPresenter;
import com.milavo.originsupp.vu.MainOrderVu;

public class MainOrderPresenterImpl implements MainOrderPresenter {
    private Context mContext = null;
    private MainOrderVu mainOrderVu = null;
    private MainOrderInteractor mainOrderInteractor = null;

    public MainOrderPresenterImpl(MainOrderVu mainOrderVu, Context context) {
        this.mainOrderVu = mainOrderVu;
        this.mContext = context;
        mainOrderInteractor = new MainOrderInteractorImpl();
    }

    @Override
    public void initialized() {
        mainOrderVu.initializePagerViews(mainOrderInteractor.getPagerFragments());
        // The first argument is made visible when logged out and the second when logged in.
        if (AccountHelper.isLogin()) {
            mainOrderVu.showNotLoginView(View.GONE, View.VISIBLE);
        } else {
            mainOrderVu.showNotLoginView(View.VISIBLE, View.GONE);
        }
    }
}
