/*
 * Presenter for the find-buyer goods detail screen; it only sets the screen title to the
 * goods-details string, and its initialized method does nothing.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;

import com.milavo.originsupp.R;
import com.milavo.originsupp.presenter.FindBuyerGoodsDetailPresenter;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.FindBuyerGoodsDetailVu;

/**
 * 找买家-货源详情-Presenter
 */

public class FindBuyerGoodsDetailPresenterImpl implements FindBuyerGoodsDetailPresenter {
    private Context mContext = null;
    private FindBuyerGoodsDetailVu findBuyerGoodsDetailVu = null;

    public FindBuyerGoodsDetailPresenterImpl(Context context,FindBuyerGoodsDetailVu findBuyerGoodsDetailVu) {
        this.mContext = context;
        this.findBuyerGoodsDetailVu = findBuyerGoodsDetailVu;
    }

    @Override
    public void getTitle(int... index) {
        findBuyerGoodsDetailVu.setTitleMet(UIUtils.getString(R.string.goods_details));
    }

    @Override
    public void initialized() {

    }
}
