/*
 * Gives the gold provider web page its native actions: payment through toPay, statistics through
 * tongjiGoldProvider, and a confirmed phone call to customer service. Replies from the interactor
 * come back to onSuccess. Request type 1 carries a purchase result that either opens the payment
 * page or prompts for certification. Type 203 carries user info whose grade and validity dates are
 * merged into the stored login. Unlike GoldNewYearPresenterImpl, a 203 reply here only refreshes
 * the stored user and opens no page. mContext is cast to Activity for dialogs and navigation, so
 * it must be one.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.http.dto.BuyGoldProviderDTO;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.impl.GoldProviderWebInteractorImpl;
import com.milavo.originsupp.presenter.TPresenter;
import com.milavo.originsupp.ui.activity.GoldPayWebActivity;
import com.milavo.originsupp.ui.activity.MyAuthActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CompatibilityUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.GoldProviderWebVu;

public class GoldProviderWebPresenterImpl implements TPresenter, BaseMultiLoadedListener {

    public static final int REQUEST_CODE_USER_GOLD_SERVER = 100;

    private GoldProviderWebVu goldProviderWebVu = null;
    private Context mContext = null;
    private GoldProviderWebInteractorImpl goldProviderWebInteractor = null;

    public GoldProviderWebPresenterImpl(GoldProviderWebVu goldProviderWebVu, Context mContext) {
        this.goldProviderWebVu = goldProviderWebVu;
        this.mContext = mContext;
        // The interactor reports to this presenter, so each request it makes ends in onSuccess or
        // the other callbacks.
        this.goldProviderWebInteractor = new GoldProviderWebInteractorImpl(this);
    }

    @Override
    public void getTitle(int... titleTypes) {

    }

    @Override
    public void initialized() {

    }

    public void tongjiGoldProvider() {
        // The reply returns through this presenter's listener callbacks rather than as a return
        // value.
        goldProviderWebInteractor.tongjiGoldProvider();
    }

    public void onCallPhone() {
        // The confirm dialog guards the call, so customer service is dialed only after the user
        // confirms.
        DialogUtils.getInstance().createChooseDialog(mContext,
                UIUtils.getString(R.string.sure_to_make_phone),
                UIUtils.getString(R.string.sure),
                UIUtils.getString(R.string.cancel))
                .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                    @Override
                    public void onClick(ChooseDialog chooseDialog) {
                        chooseDialog.dismiss();
                        CompatibilityUtils.onCallPhone(((Activity) mContext),
                                UIUtils.getString(R.string.customer_service_real_phone));
                    }
                })
                .show();
    }

    @Override
    public void onSuccess(int requestType, Object object) {
        if (1 == requestType) {
            BuyGoldProviderDTO buyGoldProviderDTO = (BuyGoldProviderDTO) object;
            // Only the exact string "1" opens the payment page with the returned URL; null or any
            // other value asks the user to get certified first.
            if ("1".equals(buyGoldProviderDTO.getIsCertified())) {
                String url = buyGoldProviderDTO.getUrl();
                Intent intent = new Intent(mContext, GoldPayWebActivity.class);
                intent.putExtra("extras_title", UIUtils.getString(R.string.pay_txt));
                intent.putExtra("extras_url", url);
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
                                ActivityUtils.startActivity(((Activity) mContext), MyAuthActivity.class, false);
                            }
                        })
                        .show();
            }
        } else if (203 == requestType) {
            UserInfoDTO userInfo = (UserInfoDTO) object;
            // The stored user is updated in place and saved back, so later getUser calls see the
            // new grade; with no stored user, the reply has no effect.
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

    /**
     * 开始购买 -> 开始支付
     */
    public void toPay() {
        // The purchase result comes back to onSuccess as request type 1.
        goldProviderWebInteractor.buyGoldProvider();
    }
}
