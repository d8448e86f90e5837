/*
 * Sends the shop information gathered on the previous step to the interactor and, when that
 * request succeeds, copies the returned business id and the submitted location fields into the
 * stored user. postShopInfo must run before the success callback, because it keeps the bean that
 * onSuccess reads.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.ShopInfoBean;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.EditShopInteractor;
import com.milavo.originsupp.interactor.impl.EditShopInteractorImpl;
import com.milavo.originsupp.presenter.EditShopNextPresenter;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.EditShopNextVu;

public class EditShopNextPresenterImpl implements EditShopNextPresenter, BaseMultiLoadedListener {

    private EditShopNextVu vu;

    private final EditShopInteractor mInteractor;

    private Context mContext;

    private ShopInfoBean beanData;

    public EditShopNextPresenterImpl(Context context, EditShopNextVu vu) {
        this.mContext = context;
        this.vu = vu;
        mInteractor = new EditShopInteractorImpl(this);
    }

    @Override
    public void getTitle(int... titleType) {
        // The title comes from the interactor and is handed straight to the view.
        vu.setTitleMet(mInteractor.getTitle(titleType));

    }

    @Override
    public void initialized() {
    }

    @Override
    public void postShopInfo(ShopInfoBean bean) {
        beanData = bean;
        // The bean is saved first because the response supplies only the business id; the
        // province, city, area and address come from this bean.
        mInteractor.addShopInfo(bean, AccountHelper.getMemberId(), "3", "4");
    }

    @Override
    public void onSuccess(int requestTag, Object data) {
        if (requestTag == 4) {
            LoginDTO user = AccountHelper.getUser();
            // The user is updated and stored again only when both the response data and a
            // logged-in user exist; the success message and addShopSuccess follow either way.
            if (data != null && user != null) {
                ShopInfoDTO sdto = (ShopInfoDTO) data;
                user.setBusinessId(sdto.businessId);
                user.setProvinceId(beanData.provinceId);
                user.setCityId(beanData.cityId);
                user.setAreaId(beanData.areaId);
                user.setAddress(beanData.location);
                AccountHelper.setUser(user);
            }

            vu.showMsg(UIUtils.getString(R.string.hint_publish_goods));
            vu.addShopSuccess();

        }

    }

    @Override
    public void onError(String str) {
        // Errors are only shown as a message; the stored user is left untouched.
        vu.showMsg(str);

    }

    @Override
    public void onBefore() {
        // A loading dialog covers each request from start to finish; onAfter hides it.
        vu.showLoadingDialog();

    }

    @Override
    public void onAfter() {
        vu.hideLoadingDialog();

    }

    @Override
    public void onExtraError(int requestTag) {

    }

}
