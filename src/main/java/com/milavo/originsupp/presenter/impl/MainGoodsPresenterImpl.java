/*
 * Sets up the main goods screen by filling the pager with the fragments and titles from a
 * MainGoodsInteractorImpl. It then picks between the not-logged-in view and the content according
 * to the login state at that moment.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.view.View;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.interactor.MainGoodsInteractor;
import com.milavo.originsupp.interactor.impl.MainGoodsInteractorImpl;
import com.milavo.originsupp.presenter.MainGoodsPresenter;
import com.milavo.originsupp.vu.MainGoodsVu;

public class MainGoodsPresenterImpl implements MainGoodsPresenter {
    private MainGoodsVu mainGoodsVu = null;
    private Context mContext = null;
    private MainGoodsInteractor mainGoodsInteractor = null;

    public MainGoodsPresenterImpl(MainGoodsVu mainGoodsVu, Context context) {
        this.mainGoodsVu = mainGoodsVu;
        this.mContext = context;
        mainGoodsInteractor = new MainGoodsInteractorImpl();
    }

    @Override
    public void initialized() {
        mainGoodsVu.initializePagerViews(mainGoodsInteractor.getPagerFragments(), mainGoodsInteractor.getTitles());

        // The first argument is made visible when logged out and the second when logged in. Login
        // is read only when initialized runs.
        if (AccountHelper.isLogin()) {
            mainGoodsVu.showNotLoginView(View.GONE, View.VISIBLE);
        } else {
            mainGoodsVu.showNotLoginView(View.VISIBLE, View.GONE);
        }
    }
}
