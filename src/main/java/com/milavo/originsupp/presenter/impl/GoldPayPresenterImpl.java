/*
 * Loads the signed-in user's member info for the payment screen and keeps the stored login in step
 * with it. getUserGoldServer asks the interactor only when a user is stored. The reply comes back
 * to onSuccess as request type 203, where it is first handed to the view. Its grade, valid time
 * and expire time are then copied onto the stored LoginDTO.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.GoldPayInteractor;
import com.milavo.originsupp.interactor.impl.GoldPayInteractorImpl;
import com.milavo.originsupp.presenter.GoldPayPresenter;
import com.milavo.originsupp.vu.GoldPayVu;

public class GoldPayPresenterImpl implements GoldPayPresenter, BaseMultiLoadedListener {

    private Context mContext = null;
    private GoldPayVu goldPayVu = null;
    private GoldPayInteractor goldPayInteractor = null;

    public GoldPayPresenterImpl(Context mContext, GoldPayVu goldPayVu) {
        this.mContext = mContext;
        this.goldPayVu = goldPayVu;
        // Passing this presenter makes it the interactor's listener for the onSuccess reply.
        this.goldPayInteractor = new GoldPayInteractorImpl(this);
    }

    @Override
    public void getTitle(int... titleTypes) {
        // The interactor resolves the title from the given types, and the result goes straight to
        // the view.
        goldPayVu.setTitleMet(goldPayInteractor.getTitle(titleTypes));
    }

    @Override
    public void initialized() {

    }

    @Override
    public void getUserGoldServer() {
        LoginDTO loginDTO = AccountHelper.getUser();
        // With no stored user nothing is requested, so the view never receives a userInfo call.
        if (loginDTO != null) {
            goldPayInteractor.getUserToGoldPage();
        }
    }

    @Override
    public void onSuccess(int requestType, Object object) {
        if (203 == requestType) {
            UserInfoDTO userInfo = (UserInfoDTO) object;
            goldPayVu.userInfo(userInfo);
            LoginDTO loginDTO = AccountHelper.getUser();
            if (loginDTO != null) {
                loginDTO.setMemberGrade(userInfo.getMemberGrade());
                loginDTO.setValidTime(userInfo.getValidTime());
                loginDTO.setExpireTime(userInfo.getExpireTime());
                AccountHelper.setUser(loginDTO);
            }
        }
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
