/*
 * Backs the account and security screen. The title and item content come synchronously from an
 * interactor built without a listener, and both actions are navigation. Logout asks for
 * confirmation, then clears the stored user and the open activities before opening the login page.
 * Changing the password opens phone verification in modify mode.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.Constants;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.ActivityManager;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.interactor.AccountAndSecurityInteractor;
import com.milavo.originsupp.interactor.impl.AccountAndSecurityInteractorImpl;
import com.milavo.originsupp.presenter.AccountAndSecurityPresenter;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.ui.activity.VerifyPhoneNumberActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.AccountAndSecurityVu;

public class AccountAndSecurityPresenterImpl implements AccountAndSecurityPresenter {
    private Context mContext = null;
    private AccountAndSecurityVu accountAndSecurityVu = null;
    private AccountAndSecurityInteractor accountAndSecurityInteractor = null;

    public AccountAndSecurityPresenterImpl(AccountAndSecurityVu accountAndSecurityVu, Context context) {
        this.accountAndSecurityVu = accountAndSecurityVu;
        this.mContext = context;
        // No listener is passed, and this presenter implements none, so it takes no asynchronous
        // callbacks.
        this.accountAndSecurityInteractor = new AccountAndSecurityInteractorImpl();
    }

    @Override
    public void getTitle(int... id) {
        accountAndSecurityVu.setTitleMet(accountAndSecurityInteractor.getTitle(id));
    }

    /**
     * 初始化
     */
    @Override
    public void initialized() {
        accountAndSecurityVu.setItemContent(accountAndSecurityInteractor.setItemContent());
    }

    /**
     * 退出
     */
    @Override
    public void onLogout() {
        // Only the confirm button gets a listener here; everything below runs only after the user
        // confirms.
        DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.sure_to_logout)
                , UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel))
                .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                    @Override
                    public void onClick(ChooseDialog ed) {
                        ed.dismiss();
                        accountAndSecurityVu.showMsg(UIUtils.getString(R.string.sure_eixt_login));
                        //跳转登录页面
                        AccountHelper.setUser(null);
                        ActivityManager.getInstance().finishAllActivity();
                        Bundle bundle = new Bundle();
                        bundle.putString("account_security_01","account_security");
                        ActivityUtils.startActivity((Activity) mContext, LoginActivity.class,bundle,true);
                    }
                }).show();
    }


    /**
     * 跳转到修改密码页面
     */
    @Override
    public void onToModifyPwdPage() {
        Bundle b = new Bundle();
        b.putInt("pwdType", Constants.PwdType.MODIFY_PASSWORD);//修改登录密码3
        // mContext is cast to Activity, so this presenter must be built with an Activity context
        // or this throws ClassCastException.
        ActivityUtils.startActivity((Activity) mContext, VerifyPhoneNumberActivity.class, b, false);
    }


}
