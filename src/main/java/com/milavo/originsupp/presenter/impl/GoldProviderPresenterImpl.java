/*
 * Backs the gold provider screen by forwarding purchase, statistics and new-activity requests to
 * the interactor and turning each reply into navigation or view updates. Replies arrive in
 * onSuccess keyed by request type: 1 is a purchase result, 2 carries the expire time for the view,
 * and 3 says whether the new-activity dialog should appear. The dialog is built once in the
 * constructor with this presenter as its click listener, so confirming it calls sureClick, which
 * opens the new-year page. onBefore and onAfter show and hide the view's loading dialog around
 * each request, and onError passes the message to the view. The context is cast to Activity, so it
 * must be one.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.dialog.IsNewActivityDialog;
import com.milavo.originsupp.http.dto.BuyGoldProviderDTO;
import com.milavo.originsupp.http.dto.IsNewActivityDTO;
import com.milavo.originsupp.http.dto.TongjiGoldProviderDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.GoldProviderInteractor;
import com.milavo.originsupp.interactor.impl.GoldProviderInteractorImpl;
import com.milavo.originsupp.presenter.GoldProviderPresenter;
import com.milavo.originsupp.ui.activity.GoldNewYearActivity;
import com.milavo.originsupp.ui.activity.GoldPayWebActivity;
import com.milavo.originsupp.ui.activity.MyAuthActivity;
import com.milavo.originsupp.ui.activity.WebViewActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CompatibilityUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.GoldProviderVu;

/**
 * 金牌供应商页面
 */

public class GoldProviderPresenterImpl implements GoldProviderPresenter, BaseMultiLoadedListener, IsNewActivityDialog.UOnClickListener {

    private GoldProviderInteractor interactor = null;

    private GoldProviderVu goldProviderVu;
    private Context context;

    /**
     * Built once and reused, so every type 3 reply that qualifies shows this same instance.
     */
    private IsNewActivityDialog dialog;

    public GoldProviderPresenterImpl(GoldProviderVu goldProviderVu, Context context) {
        this.goldProviderVu = goldProviderVu;
        this.context = context;
        interactor = new GoldProviderInteractorImpl(this);
        // Passing this makes sureClick the handler for the dialog's confirm button.
        dialog = new IsNewActivityDialog(context, this);
    }

    @Override
    public void getTitle(int... titleTypes) {
        // The interactor maps the title types to a title, which is pushed to the view unchanged.
        goldProviderVu.setTitleMet(interactor.getTitle(titleTypes));
    }

    @Override
    public void initialized() {

    }

    /**
     * 开始购买 -> 开始支付
     */
    @Override
    public void buyGoldProvider() {
        interactor.buyGoldProvider("");
    }

    /**
     * 请求金牌供应商统计信息
     */
    @Override
    public void tongjiGoldProvider() {
        interactor.tongjiGoldProvider();
    }

    /**
     * 联系我们
     */
    @Override
    public void onCallPhone() {
        DialogUtils.getInstance().createChooseDialog(context,
                UIUtils.getString(R.string.sure_to_make_phone),
                UIUtils.getString(R.string.sure),
                UIUtils.getString(R.string.cancel))
                .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                    @Override
                    public void onClick(ChooseDialog chooseDialog) {
                        chooseDialog.dismiss();
                        // The call is placed only after the user confirms; cancelling just closes
                        // the dialog. The context must be an Activity for this cast.
                        CompatibilityUtils.onCallPhone(((Activity) context),
                                UIUtils.getString(R.string.customer_service_real_phone));
                    }
                })
                .show();
    }

    /**
     * 查看金牌服务协议
     */
    @Override
    public void onLookGoldProviderAgreement() {
        // The agreement page is a fixed path under MyApp.H5_HEAD_URL, shown in the generic web
        // view screen.
        String url = MyApp.H5_HEAD_URL + "agreement/gold_medal_agreement.html";
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extras_title", UIUtils.getString(R.string.gold_provider_server_agreement));
        intent.putExtra("extras_url", url);
        context.startActivity(intent);
    }

    /**
     * 请求是否有新活动
     */
    @Override
    public void isNewActivity() {
        interactor.isHaveNewActivity();
    }

    @Override
    public void onSuccess(int requestType, Object object) {
        if (1 == requestType) {
            BuyGoldProviderDTO buyGoldProviderDTO = (BuyGoldProviderDTO) object;
            // Only the exact string "1" opens the payment page; null or any other value shows the
            // certification prompt. Unlike GoldNewYearPresenterImpl, the intent here carries no
            // isNewYearActivity extra.
            if ("1".equals(buyGoldProviderDTO.getIsCertified())) {
                String url = buyGoldProviderDTO.getUrl();
                Intent intent = new Intent(context, GoldPayWebActivity.class);
                intent.putExtra("extras_title", UIUtils.getString(R.string.pay_txt));
                intent.putExtra("extras_url", url);
                context.startActivity(intent);
            } else {
                DialogUtils.getInstance().createChooseDialog(context,
                        UIUtils.getString(R.string.gold_provider_condition),
                        UIUtils.getString(R.string.sure),
                        UIUtils.getString(R.string.cancel))
                        .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                            @Override
                            public void onClick(ChooseDialog chooseDialog) {
                                chooseDialog.dismiss();
                                ActivityUtils.startActivity(((Activity)  context), MyAuthActivity.class, false);
                            }
                        })
                        .show();
            }
        } else if (2 == requestType) {
            TongjiGoldProviderDTO tongjiGoldProviderDTO = (TongjiGoldProviderDTO) object;
            // Only the expire time from the statistics reply reaches the view.
            goldProviderVu.getExpireTime(tongjiGoldProviderDTO.getExpireTime());
        } else if (3 == requestType) {
            IsNewActivityDTO isNewActivityDTO = (IsNewActivityDTO) object;
            // The dialog shows only when getIsActivity is exactly "true"; "TRUE", null or any
            // other value leaves it hidden.
            if ("true".equals(isNewActivityDTO.getIsActivity())) {
                dialog.show();
            }
        }
    }

    @Override
    public void sureClick() {
        Bundle bundle = new Bundle();
        // numType is always 1, so the URL is H5_HEAD_URL followed by index_gys.html?numType=1, and
        // isGoldUser is passed as false.
        int numType = 1;
        String url = MyApp.H5_HEAD_URL + "index_gys.html?numType=" + numType;
        bundle.putString("extras_url", url);
        bundle.putBoolean("isGoldUser", false);
        ActivityUtils.startActivity(((Activity)  context), GoldNewYearActivity.class, bundle, false);
    }

    @Override
    public void onError(String message) {
        goldProviderVu.showMsg(message);
    }

    @Override
    public void onBefore() {
        goldProviderVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        goldProviderVu.hideLoadingDialog();
    }

    @Override
    public void onExtraError(int type) {

    }

}
