/*
 * Picks one of two string-resource titles for the product and market-norm screen from the first
 * index argument.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;

import com.milavo.originsupp.R;
import com.milavo.originsupp.presenter.ProdAndMarketNormPresenter;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.ProdAndMarketNormVu;

/**
 * 产品与规格形态Presenter
 */
public class ProdAndMarketNormPresenterImpl implements ProdAndMarketNormPresenter {

    private Context mContext = null;
    private ProdAndMarketNormVu prodAndMarketNormVu = null;

    public ProdAndMarketNormPresenterImpl(Context mContext, ProdAndMarketNormVu prodAndMarketNormVu) {
        this.mContext = mContext;
        this.prodAndMarketNormVu = prodAndMarketNormVu;
    }

    @Override
    public void initialized() {

    }

    @Override
    public void getTitle(int... index) {
        // At least one index is required; 1 selects the product_and_market title, and any other
        // value, such as 0 or 2, selects product_and_market_mine.
        if (1 == index[0]) {
            prodAndMarketNormVu.setTitleMet(UIUtils.getString(R.string.product_and_market));
        } else {
            prodAndMarketNormVu.setTitleMet(UIUtils.getString(R.string.product_and_market_mine));
        }
    }
}
