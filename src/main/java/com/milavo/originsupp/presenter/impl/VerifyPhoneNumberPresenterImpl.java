/*
 * Checks phone, verification-code, agreement and password input before passing it to a
 * ForgetpasswordInteractor, and reports problems to the view as messages. Each request method that
 * reaches the interactor first records whether this request should show a loading dialog. onBefore
 * and onAfter read that flag. onSuccess sends the follow-up view action by the integer request
 * type the interactor reports. The presenter also opens agreement pages in a WebViewActivity and
 * sets the phone field from the stored account.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.Constants;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.ForgetpasswordInteractor;
import com.milavo.originsupp.interactor.impl.ForgetpasswordInteractorImpl;
import com.milavo.originsupp.presenter.VerifyPhoneNumberPresenter;
import com.milavo.originsupp.ui.activity.WebViewActivity;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.RegexUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.ForgetPasswordVu;

public class VerifyPhoneNumberPresenterImpl implements VerifyPhoneNumberPresenter, BaseMultiLoadedListener {

    private Context context;
    private ForgetPasswordVu vu;
    private ForgetpasswordInteractor interactor;
    /**
     * Holds the showDialog argument of the most recent getVefiryCode or nextBut call.
     * resetPassword does not set it, so a reset request reuses whatever value the last call left
     * here.
     */
    private boolean isShowDialog = false;

    public VerifyPhoneNumberPresenterImpl(ForgetPasswordVu vu, Context context) {
        this.vu = vu;
        this.context = context;
        interactor = new ForgetpasswordInteractorImpl(this);
    }

    @Override
    public void getVefiryCode(String userPhoneNo, int verifyCodeActivity, boolean showDialog) {
        // The empty check runs first, so a blank number gets the "not allowed to be empty" message
        // instead of the format error.
        if (CommonUtils.isEmpty(userPhoneNo)) {
            vu.showMsg(UIUtils.getString(R.string.not_allow_to_empty, UIUtils.getString(R.string.phone)));
        } else if (!RegexUtils.checkMobile(userPhoneNo)) {
            vu.showMsg(UIUtils.getString(R.string.phone_format_error));
        } else {
            isShowDialog = showDialog;
            // The code button stays disabled until onError turns it back on. onError re-enables it
            // after any failed request, not only this one.
            vu.setCodeBtEnable(false);
            interactor.getVefiryCode(userPhoneNo, verifyCodeActivity);
        }
    }


    @Override
    public void nextBut(String userPhone, String userPhoneCode, int verifyCodeActivity, boolean isAgree, boolean showDialog) {
        // Only the phone format and the agreement box are checked here. An empty code still goes
        // to the interactor.
        if (!RegexUtils.checkMobile(userPhone)) {
            vu.showMsg(UIUtils.getString(R.string.phone_format_error));
        } else if (!isAgree) {
            vu.showMsg(UIUtils.getString(R.string.make_sure_to_read_service_agreement));
        } else {
            isShowDialog = showDialog;
            interactor.nextBut(userPhone, userPhoneCode, verifyCodeActivity);

        }
    }

    @Override
    public void resetPassword(String pwd1, String pwd2) {
        // Empty or mismatched entries fail first. For example "abc123" and "abc124" get the first
        // message even though both have a valid length.
        if (pwd1.length() == 0 || pwd2.length() == 0 || !(pwd1.equals(pwd2))) {
            vu.showMsg(UIUtils.getString(R.string.alter_pwd_jd1));
        } else if (pwd1.length() < 6 || pwd1.length() > 20) {
            vu.showMsg(UIUtils.getString(R.string.alter_pwd_jd2));
        } else {
            // The reset goes against the phone stored in AccountHelper, not a number typed on this
            // screen.
            String userPhone = AccountHelper.getUserPhone();

            String tag = "1";
            interactor.resetPassword(userPhone, pwd1, tag);
        }
    }

    @Override
    public void changeLoginBtStatus(String userPhone, String userPhoneCode) {
        // Trimming makes whitespace-only input count as empty, so "   " disables the next button.
        if (!TextUtils.isEmpty(userPhone.trim()) && !TextUtils.isEmpty(userPhoneCode.trim())) {
            vu.setNextBtBtStatus(true);
        } else {
            vu.setNextBtBtStatus(false);
        }

        // This only ever turns the phone button on. There is no branch that turns it off here.
        if (TextUtils.isEmpty(userPhone.trim())) {
            vu.setPhoneBtStatus(true);
        }
    }

    @Override
    public void onToServiceAgreement() {
        String url = MyApp.H5_HEAD_URL + "agreement/software_license_agreement.html";
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extras_title", UIUtils.getString(R.string.software_license));
        intent.putExtra("extras_url", url);
        context.startActivity(intent);
    }

    @Override
    public void onUserServiceDeal() {
        String url = MyApp.H5_HEAD_URL + "agreement/user_service_agreement.html";
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extras_title", UIUtils.getString(R.string.user_service_license));
        intent.putExtra("extras_url", url);
        context.startActivity(intent);
    }

    @Override
    public void setPhoneEditTextStatus(int verifyCodeActivity) {
        // In register mode, or when no phone is stored, the field is left editable and empty.
        // Otherwise it is locked and filled with the stored number.
        if (Constants.PwdType.REGISTER == verifyCodeActivity || TextUtils.isEmpty(AccountHelper.getUserPhone())) {
            vu.setPhoneETStatus(true, null);
        } else {
            vu.setPhoneETStatus(false, AccountHelper.getUserPhone());
        }
    }

    @Override
    public void onJudgeToMainPage(boolean changePassword) {
        if (changePassword) {
            vu.toMainActivity();
        } else {
            vu.finishCurrentActivity();
        }
    }

    @Override
    public void getTitle(int... tag) {
        // The varargs array goes straight to the interactor, which builds the title text.
        vu.setTitleMet(interactor.getTitle(tag));
    }

    @Override
    public void initialized() {

    }


    @Override
    public void onSuccess(int requestType, Object data) {

        // Request types other than 0 to 3 are ignored.
        if (requestType == 0) {
            vu.startTimeCountDown();
            vu.showMsg(UIUtils.getString(R.string.sms_hint_info));
        } else if (requestType == 1 || 3 == requestType) {
            Bundle bundle = new Bundle();
            // The request type goes into the bundle so the next screen can tell which flow
            // succeeded.
            bundle.putInt("requestType", requestType);
            vu.nextButSuccess(bundle);
        } else if (requestType == 2) {
            vu.resetPasswordSuccess();
        }
    }

    @Override
    public void onError(String msg) {
        vu.setCodeBtEnable(true);
        vu.showMsg(msg);
    }

    @Override
    public void onBefore() {

        // Skips the dialog when the last recorded request asked for none, for example a silent
        // code request.
        if (isShowDialog) {
            vu.showLoadingDialog();
        }
    }

    @Override
    public void onExtraError(int requestType) {

    }

    @Override
    public void onAfter() {
        if (isShowDialog) {
            vu.hideLoadingDialog();
        }
    }
}
