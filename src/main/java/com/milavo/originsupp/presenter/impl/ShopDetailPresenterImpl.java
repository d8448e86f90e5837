/*
 * Loads a shop's details for the given sup value and hands them to the view. The presenter passes
 * itself to the interactor as the listener, so onBefore and onAfter show and hide the loading
 * dialog and onError shows the message. onSuccess with flag 5 casts the result to ShopInfoDTO and
 * delivers it to the view's getShopInfo; other success flags are dropped.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;

import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.ShopDetailInteractor;
import com.milavo.originsupp.interactor.impl.ShopDetailInteractorImpl;
import com.milavo.originsupp.presenter.ShopDetailPresenter;
import com.milavo.originsupp.vu.ShopDetailVu;

public class ShopDetailPresenterImpl implements ShopDetailPresenter, BaseMultiLoadedListener {

    private ShopDetailInteractor interactor = null;
    private ShopDetailVu shopDetailVu;
    private Context context;

    public ShopDetailPresenterImpl(ShopDetailVu shopDetailVu, Context context) {
        this.shopDetailVu = shopDetailVu;
        this.context = context;
        interactor = new ShopDetailInteractorImpl(this);
    }

    @Override
    public void getTitle(int... types) {
        shopDetailVu.setTitleMet(interactor.getTitle(types));
    }

    @Override
    public void initialized() {

    }

    @Override
    public void showShopInfo(String sup) {
        // Nothing is returned; the result comes back later through onSuccess or onError on this
        // presenter.
        interactor.getShopInfo(sup);
    }

    @Override
    public void onSuccess(int flag, Object obj) {
        if (flag == 5) {
            ShopInfoDTO shopInfoDTO = (ShopInfoDTO) obj;
            shopDetailVu.getShopInfo(shopInfoDTO);
        }

    }

    @Override
    public void onError(String msg) {
        shopDetailVu.showMsg(msg);
    }

    @Override
    public void onExtraError(int i) {

    }

    @Override
    public void onBefore() {
        shopDetailVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        shopDetailVu.hideLoadingDialog();
    }
}
