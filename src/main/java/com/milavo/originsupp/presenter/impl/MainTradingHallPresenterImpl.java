/*
 * Sets up the trading hall screen by filling the pager with the fragments and titles from a
 * MainTradingHallInteractorImpl. It then shows either the not-logged-in view or the content, based
 * on AccountHelper.isLogin. The login state is read only when initialized runs, so a later login
 * or logout is not reflected until it runs again.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.view.View;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.interactor.MainTradingHallInteractor;
import com.milavo.originsupp.interactor.impl.MainTradingHallInteractorImpl;
import com.milavo.originsupp.presenter.MainTradingHallPresenter;
import com.milavo.originsupp.vu.MainTradingHallVu;

public class MainTradingHallPresenterImpl implements MainTradingHallPresenter {
    private MainTradingHallVu mainTradingHallVu = null;
    private Context mContext = null;
    private MainTradingHallInteractor mainTradingHallInteractor = null;

    public MainTradingHallPresenterImpl(MainTradingHallVu mainTradingHallVu, Context context) {
        this.mainTradingHallVu = mainTradingHallVu;
        this.mContext = context;
        mainTradingHallInteractor = new MainTradingHallInteractorImpl();

    }

    @Override
    public void initialized() {
        mainTradingHallVu.initializePagerViews(mainTradingHallInteractor.getPagerFragments(), mainTradingHallInteractor.getTitles());
        // The first argument becomes visible when logged out and the second when logged in, so the
        // two always take opposite states.
        if (AccountHelper.isLogin()) {
            mainTradingHallVu.showNotLoginView(View.GONE, View.VISIBLE);
        } else {
            mainTradingHallVu.showNotLoginView(View.VISIBLE, View.GONE);
        }
    }

}
