/*
 * Drives the gold provider promotion screen by sending requests to the interactor and turning its
 * replies into screen changes. toPay starts a purchase, and getUserGoldServer either sends a
 * signed-out user to login for a result or asks the interactor for fresh user info. Replies arrive
 * in onSuccess, keyed by request type. Type 1 carries a BuyGoldProviderDTO that decides between
 * the payment page and a certification prompt. Type 203 carries a UserInfoDTO that is merged into
 * the stored login before the provider web page opens. The hosting screen must forward
 * onActivityResult here so the page opens after login, and mContext must be an Activity because
 * several paths cast it.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.http.dto.BuyGoldProviderDTO;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.impl.GoldNewYearInteractorImpl;
import com.milavo.originsupp.presenter.TPresenter;
import com.milavo.originsupp.ui.activity.GoldPayWebActivity;
import com.milavo.originsupp.ui.activity.GoldProviderWebActivity;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.ui.activity.MyAuthActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.GoldNewYearVu;

public class GoldNewYearPresenterImpl implements TPresenter, BaseMultiLoadedListener {

    /**
     * Request code given to the login screen and matched again in onActivityResult to recognise
     * its return.
     */
    public static final int REQUEST_CODE_USER_GOLD_SERVER = 100;

    private GoldNewYearVu goldNewYearVu = null;
    private Context mContext = null;
    private GoldNewYearInteractorImpl goldNewYearInteractor = null;

    public GoldNewYearPresenterImpl(GoldNewYearVu goldNewYearVu, Context mContext) {
        this.goldNewYearVu = goldNewYearVu;
        this.mContext = mContext;
        // The interactor gets this presenter as its listener, so each request it makes ends in
        // onSuccess or one of the other callbacks below.
        this.goldNewYearInteractor = new GoldNewYearInteractorImpl(this);
    }

    @Override
    public void getTitle(int... titleTypes) {

    }

    @Override
    public void initialized() {

    }

    @Override
    public void onSuccess(int requestType, Object object) {
        if (1 == requestType) {
            BuyGoldProviderDTO buyGoldProviderDTO = (BuyGoldProviderDTO) object;
            // Only the exact string "1" from getIsCertified leads to payment; null or any other
            // value shows the certification prompt instead.
            if ("1".equals(buyGoldProviderDTO.getIsCertified())) {
                String url = buyGoldProviderDTO.getUrl();
                Intent intent = new Intent(mContext, GoldPayWebActivity.class);
                intent.putExtra("extras_title", UIUtils.getString(R.string.pay_txt));
                intent.putExtra("extras_url", url);
                // Marks the payment page as opened from this flow; GoldProviderPresenterImpl opens
                // the same page without this extra.
                intent.putExtra("isNewYearActivity", true);
                mContext.startActivity(intent);
            } else {
                DialogUtils.getInstance().createChooseDialog(mContext,
                        UIUtils.getString(R.string.gold_provider_condition),
                        UIUtils.getString(R.string.sure),
                        UIUtils.getString(R.string.cancel))
                        .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                            @Override
                            public void onClick(ChooseDialog chooseDialog) {
                                chooseDialog.dismiss();
                                // The dialog is dismissed before the authentication screen opens;
                                // the cast requires mContext to be an Activity.
                                ActivityUtils.startActivity(((Activity) mContext), MyAuthActivity.class, false);
                            }
                        })
                        .show();
            }
        } else if (203 == requestType) {
            UserInfoDTO userInfo = (UserInfoDTO) object;
            // The stored user is changed in place and written back with setUser, so later getUser
            // calls see the new grade and dates. If no user is stored, the info is dropped, but
            // the provider page still opens.
            LoginDTO loginDTO = AccountHelper.getUser();
            if (loginDTO != null) {
                loginDTO.setMemberGrade(userInfo.getMemberGrade());
                loginDTO.setValidTime(userInfo.getValidTime());
                loginDTO.setExpireTime(userInfo.getExpireTime());
                AccountHelper.setUser(loginDTO);
            }
            startGoldProviderActivity();
        }
    }

    public void startGoldProviderActivity() {
        LoginDTO loginDTO = AccountHelper.getUser();
        if (loginDTO != null) {
            // A memberGrade of exactly "1" gets the plain URL, and any other grade, including
            // null, gets the URL with numberType=1 appended. With no stored user, nothing opens.
            if ("1".equals(loginDTO.getMemberGrade())) {
                String url = MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html";
                Intent intent = new Intent(mContext, GoldProviderWebActivity.class);
                intent.putExtra("extras_title", UIUtils.getString(R.string.gold_provider));
                intent.putExtra("extras_url", url);
                mContext.startActivity(intent);
            } else {
                // 没有是金牌供应商
                String url = MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html?numberType=1";
                Intent intent = new Intent(mContext, GoldProviderWebActivity.class);
                intent.putExtra("extras_title", UIUtils.getString(R.string.gold_provider));
                intent.putExtra("extras_url", url);
                mContext.startActivity(intent);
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

    /**
     * 开始购买 -> 开始支付
     */
    public void toPay() {
        goldNewYearInteractor.buyGoldProvider();
    }

    /**
     * 进入金牌服务商页面入口方法
     */
    public void getUserGoldServer() {
        // With no stored user, login comes first and the page is opened later from
        // onActivityResult. Otherwise the interactor fetches user info, and the type 203 reply
        // opens the page.
        LoginDTO loginDTO = AccountHelper.getUser();
        if (loginDTO == null) {
            startLoginForUserGoldServer();
        } else {
            goldNewYearInteractor.getUserToGoldPage();
        }
    }

    /**
     * 进入金牌服务商页面--要登录
     */
    private void startLoginForUserGoldServer() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("login_for_result", true);
        // The login_for_result flag and the request code let onActivityResult match this login's
        // return to the gold provider page.
        ActivityUtils.startActivityForResult((Activity) mContext, LoginActivity.class, bundle, REQUEST_CODE_USER_GOLD_SERVER);
    }

    /**
     * 登录成功后返回来执行相应操作
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so a cancelled login or an unknown request code returns false
        // and leaves the result to the caller. On success the page opens from the stored user
        // without fetching the grade again.
        if (resultCode == -1) {
            if (requestCode == REQUEST_CODE_USER_GOLD_SERVER) {
                startGoldProviderActivity();
                return true;
            }
        }
        return false;
    }
}
