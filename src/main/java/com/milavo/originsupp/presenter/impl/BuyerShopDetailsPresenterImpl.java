/*
 * Loads a buyer shop's details and gates calling the shop by login and member grade. Detail
 * loading checks the network first and toggles the no-network and service-busy images around the
 * request, with results arriving in onSuccess by tag. The member grade is fetched separately by
 * getUserInfo and cached in a field that callPhone reads. If callPhone runs before that request
 * returns, the grade is still empty and the upsell dialog shows instead of dialing.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.BuyerShopDetailsIteractor;
import com.milavo.originsupp.interactor.impl.BuyerShopDetailsInteractorImpl;
import com.milavo.originsupp.presenter.BuyerShopDetailsPresenter;
import com.milavo.originsupp.ui.activity.GoldProviderWebActivity;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.util.CompatibilityUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.BuyerShopDetailsVu;

public class BuyerShopDetailsPresenterImpl implements BuyerShopDetailsPresenter,BaseMultiLoadedListener{

    Context context;
    BuyerShopDetailsVu buyerShopDetailsVu;
    BuyerShopDetailsIteractor buyerShopDetailsIteractor;
    /**
     * Starts empty and is replaced only by a tag 202 result, so any value other than "1", this
     * default included, counts as not gold.
     */
    String isMemberGrade="";

    public BuyerShopDetailsPresenterImpl(Context context,  BuyerShopDetailsVu buyerShopDetailsVu) {
        this.context = context;
        this.buyerShopDetailsIteractor = new BuyerShopDetailsInteractorImpl(this);
        this.buyerShopDetailsVu = buyerShopDetailsVu;
    }

    @Override
    public void getBuyerShopDetails(String parentId) {
        // Offline shows the no-network image; online hides it. Offline only shows a message and sends no
        // request.
        if (!NetworkUtils.isNetworkAvailable()) {
            buyerShopDetailsVu.setShowNotNetImage(View.VISIBLE);
            buyerShopDetailsVu.showMsg(UIUtils.getString(R.string.check_net_reload));
        }else{
            buyerShopDetailsVu.setShowNotNetImage(View.GONE);
            buyerShopDetailsIteractor.getBuyerShopDetails(parentId);
        }
    }

    @Override
    public void callPhone(String source, String phoneNumber, String businessId,String b_memberId) {


        // Three outcomes: a logged-out user goes to login; a logged-in user with grade "1" dials
        // and records the call through the interactor; any other grade gets a dialog offering to
        // open the gold page.
        if (AccountHelper.isLogin()) {
            if ("1".equals(isMemberGrade)) {
                // The cast requires an Activity context.
                CompatibilityUtils.onCallPhone((Activity)context, phoneNumber);
                buyerShopDetailsIteractor.addCallStatiStics(source,  businessId, b_memberId);
            }else{
                DialogUtils.getInstance().createChooseDialog(context,
                        UIUtils.getString(R.string.gold_buyer_tips),
                        UIUtils.getString(R.string.now_kaitong),
                        UIUtils.getString(R.string.cancel))
                        .setSureColor(context.getResources().getColor(R.color.red_b23424))
                        .setCancelColor(context.getResources().getColor(R.color.gray_5b5b5b))
                        .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                            @Override
                            public void onClick(ChooseDialog dialog) {
                                dialog.dismiss();
                                int  numberTypeNum=1;
                                // Opens the gold page with numberType=1 appended, the same URL
                                // used for non-grade-1 users in the gold-provider flow.
                                String url = MyApp.H5_HEAD_URL+"newGoldMedal/newGoldMedal_gys.html?numberType="+numberTypeNum;
                                Intent intent = new Intent(context, GoldProviderWebActivity.class);
                                intent.putExtra("extras_title", UIUtils.getString(R.string.gold_provider));
                                intent.putExtra("extras_url", url);
                                context.startActivity(intent);

                            }
                        }).show();
            }
        } else {
            // Started as a plain activity, not for a result, so nothing here resumes the call
            // after login.
            context.startActivity(new Intent(context, LoginActivity.class));
        }

    }



    @Override
    public void getUserInfo() {
        buyerShopDetailsIteractor.getUserInfo();
    }

    @Override
    public void onSuccess(int requestTag, Object data) {
        // Tag 100 is the shop detail, and a success hides both error images before showing the
        // data. Tag 202 only updates the cached grade; other tags are ignored.
        if (100 == requestTag) {
            buyerShopDetailsVu.setShowServiceBusyImage(View.GONE);
            buyerShopDetailsVu.setShowNotNetImage(View.GONE);
            ShopInfoDTO mainCustomerDTO = (ShopInfoDTO) data;
            buyerShopDetailsVu.showData(mainCustomerDTO);
        }else if(requestTag == 202){
            UserInfoDTO userInfoDTO = (UserInfoDTO) data;
            isMemberGrade = userInfoDTO.getMemberGrade(); //memberGrade
        }
    }

    @Override
    public void onError(String msg) {
        // A null or empty message leaves the view unchanged; otherwise the busy image shows and
        // the content view is hidden. The message text itself is not displayed.
        if (!TextUtils.isEmpty(msg)) {
            buyerShopDetailsVu.setShowServiceBusyImage(View.VISIBLE);
            buyerShopDetailsVu.showIsNotView(View.GONE);
        }
    }

    @Override
    public void onBefore() {

    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onExtraError(int requestTag) {

    }
}
