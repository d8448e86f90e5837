/*
 * Drives a category-list screen. getCateInfo checks connectivity and, when online, asks the
 * interactor to load the categories. The interactor reports back through the
 * BaseMultiLoadedListener callbacks this class implements: onBefore and onAfter bracket the
 * request with a loading dialog, onSuccess shows the list or an empty-state image, and onError
 * separates busy or no-network messages from all others. getTitle passes its index values straight
 * to the interactor and hands the result to the view.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.view.View;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.CategoryDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.GoodsCategoryInteractor;
import com.milavo.originsupp.interactor.impl.GoodsCategoryInteractorImpl;
import com.milavo.originsupp.presenter.GoodsCategoryPresenter;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.GoodsCategoryVu;

import java.util.List;

public class GoodsCategoryPresenterImpl implements GoodsCategoryPresenter, BaseMultiLoadedListener {

    private GoodsCategoryInteractor addGoodsInteractor = null;
    private GoodsCategoryVu        vu                  = null;
    private Context                context             = null;

    public GoodsCategoryPresenterImpl(GoodsCategoryVu vu, Context mContext) {
        this.vu = vu;
        this.context = mContext;
        // The interactor gets this presenter as its listener, so its callbacks arrive in the
        // methods below.
        addGoodsInteractor = new GoodsCategoryInteractorImpl(this);
    }

    @Override
    public void initialized() {
    }

    @Override
    public void getTitle(int... index) {
        vu.setTitleMet(addGoodsInteractor.getTitle(index));
    }

    @Override
    public void onBefore() {
        vu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        vu.hideLoadingDialog();
    }

    @Override
    public void onExtraError(int requestTag) {
    }

    @Override
    public void onSuccess(int requestTag, Object obj) {
        // Any success hides the service-busy image, including tags other than 3.
        vu.setShowServiceBusyImage(View.GONE);
        // Only tag 3 carries the category list, and the unchecked cast depends on the interactor
        // sending a List<CategoryDTO> with that tag.
        if (requestTag == 3) {
            @SuppressWarnings("unchecked")
            List<CategoryDTO> categoryDTOs = (List<CategoryDTO>) obj;
            if (categoryDTOs.size() == 0) {
                vu.setShowNotDataImage(View.VISIBLE);
            } else {
                vu.setShowNotDataImage(View.GONE);
            }
            // An empty list still reaches addGoodsSuccess, together with the no-data image.
            vu.addGoodsSuccess(categoryDTOs);
        }
    }

    @Override
    public void onError(String str) {
        String errorStr1 = UIUtils.getString(R.string.service_busy);
        String errorStr2 = UIUtils.getString(R.string.check_net_reload);
        // Errors are routed by comparing text with two string resources. A match with either one
        // shows the busy image instead of a message, so changing those strings changes this
        // routing.
        if (errorStr1.equals(str) || errorStr2.equals(str)) {
            vu.setShowServiceBusyImage(View.VISIBLE);
        } else {
            vu.showMsg(str);
        }

    }

    @Override
    public void getCateInfo() {
        // Offline, no request is made, and the no-network image stays until a later call finds the
        // network.
        if (!NetworkUtils.isNetworkAvailable()) {
            vu.setShowNotNetImage(View.VISIBLE);
        } else {
            vu.setShowNotNetImage(View.GONE);
            addGoodsInteractor.addGoodsCategory();
        }
    }

}
