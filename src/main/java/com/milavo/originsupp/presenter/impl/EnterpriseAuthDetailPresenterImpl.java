/*
 * Loads the enterprise authentication details for the logged-in member and passes them to the
 * view. The request starts from getEnterpriseAuthInfo, and its result returns through the listener
 * callbacks, where tag 3 delivers the detail DTO.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.http.dto.EnterpriseAuthDetailDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.EnterpriseAuthDetailInteractor;
import com.milavo.originsupp.interactor.impl.EnterpriseAuthDetailInteractorImpl;
import com.milavo.originsupp.presenter.EnterpriseAuthDetailPresenter;
import com.milavo.originsupp.vu.EnterpriseAuthDetailVu;

/**
 * 企业认证详情Presenter实现类
 */
public class EnterpriseAuthDetailPresenterImpl implements EnterpriseAuthDetailPresenter, BaseMultiLoadedListener {

    private Context context = null;
    private EnterpriseAuthDetailVu enterpriseAuthDetailVu = null;
    private EnterpriseAuthDetailInteractor enterpriseAuthDetailInteractor = null;

    public EnterpriseAuthDetailPresenterImpl(Context context, EnterpriseAuthDetailVu enterpriseAuthDetailVu) {
        this.context = context;
        this.enterpriseAuthDetailVu = enterpriseAuthDetailVu;
        // The interactor reports to this presenter, so its results arrive in onSuccess and
        // onError.
        enterpriseAuthDetailInteractor = new EnterpriseAuthDetailInteractorImpl(this);
    }

    @Override
    public void getEnterpriseAuthInfo() {
        final String memberId = AccountHelper.getMemberId();
        // No request is made when there is no member id; the id itself is not passed to the
        // interactor.
        if (!TextUtils.isEmpty(memberId)) {
            enterpriseAuthDetailInteractor.showAuthInfo();
        }
    }

    @Override
    public void getTitle(int... titleType) {
        enterpriseAuthDetailVu.setTitleMet(enterpriseAuthDetailInteractor.getTitle(titleType));
    }

    @Override
    public void initialized() {
    }

    @Override
    public void onBefore() {
        // The loading dialog spans each request; onAfter hides it again.
        enterpriseAuthDetailVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        enterpriseAuthDetailVu.hideLoadingDialog();
    }

    @Override
    public void onExtraError(int requestTag) {

    }

    @Override
    public void onSuccess(int requestTag, Object data) {
        // Only tag 3 is handled; the data is cast to the detail DTO and shown as it is.
        if (3 == requestTag) {
            EnterpriseAuthDetailDTO enterpriseAuthDetailDTO = (EnterpriseAuthDetailDTO) data;
            enterpriseAuthDetailVu.showDetailInfo(enterpriseAuthDetailDTO);
        }
    }

    @Override
    public void onError(String str) {
        // Errors are only shown as a message; the view's current content is left as it was.
        enterpriseAuthDetailVu.showMsg(str);
    }

}
