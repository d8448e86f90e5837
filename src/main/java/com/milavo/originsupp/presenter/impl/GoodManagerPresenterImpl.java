/*
 * Supplies the goods-management screen's title: getTitle asks the interactor to resolve the
 * requested title types and passes the result to the view. The interactor is created with this
 * presenter as its listener.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.widget.ListView;

import com.milavo.originsupp.adapter.GoodManageListAdapter;
import com.milavo.originsupp.bean.SelectedGoodBean;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.GoodManagerInteractor;
import com.milavo.originsupp.interactor.impl.GoodManagerInteractorImpl;
import com.milavo.originsupp.presenter.GoodManagerPresenter;
import com.milavo.originsupp.vu.GoodManagerVu;

public class GoodManagerPresenterImpl implements GoodManagerPresenter, BaseMultiLoadedListener {

    private Context mContext = null;
    private GoodManagerVu goodManagerVu = null;
    private GoodManagerInteractor goodManagerInteractor = null;
    private SelectedGoodBean selectGoodLists = null;
    private ListView goods_manage_lv = null;
    private GoodManageListAdapter goodManageAdapter = null;

    public GoodManagerPresenterImpl(GoodManagerVu goodManagerVu,Context mContext) {
        this.goodManagerVu = goodManagerVu;
        this.mContext = mContext;
        // The interactor receives this presenter so that its results arrive through the listener
        // callbacks below.
        goodManagerInteractor = new GoodManagerInteractorImpl(this);
    }

    @Override
    public void getTitle(int... titleTypes) {
        // The varargs are forwarded unchanged, so a call with no arguments passes an empty array
        // to the interactor.
        goodManagerVu.setTitleMet(goodManagerInteractor.getTitle(titleTypes));
    }

    @Override
    public void initialized() {

    }

    @Override
    public void onSuccess(int type, Object info) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onBefore() {

    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onExtraError(int type) {

    }
}
