/*
 * Handles the actions on the settings page, each behind a confirm dialog built by DialogUtils.
 * Clearing the cache deletes the app's internal cache through DataCleanManager and then calls the
 * view's cleanAfterData. Logging out clears the stored user and phone, finishes every tracked
 * activity, and opens the login page with a marker extra. context is cast to Activity for that
 * navigation, so it must be one.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.ActivityManager;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.interactor.SettingInteractor;
import com.milavo.originsupp.interactor.impl.SettingInteractorImpl;
import com.milavo.originsupp.presenter.SettingPresenter;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.DataCleanManager;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.SettingVu;

public class SettingPresenterImpl implements SettingPresenter {

    private SettingInteractor settingInteractor = null;
    private SettingVu settingVu;
    private Context context;

    public SettingPresenterImpl(SettingVu settingVu, Context context) {
        this.settingVu = settingVu;
        this.context = context;
        settingInteractor = new SettingInteractorImpl();
    }

    @Override
    public void getTitle(int... types) {
        settingVu.setTitleMet(settingInteractor.getTitle(types));
    }

    @Override
    public void initialized() {

    }

    @Override
    public void clearCache() {
        // 清除缓存
        DialogUtils.getInstance().createChooseDialog(context, UIUtils.getString(R.string.sure_clear_cache), UIUtils.getString(R.string.sure),
                UIUtils.getString(R.string.cancel)).setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
            @Override
            public void onClick(ChooseDialog chooseDialog) {
                // This work runs only after the confirm button is pressed; cancelling leaves the
                // cache as it is.
                chooseDialog.dismiss();
                DataCleanManager.cleanInternalCache(context);
                settingVu.cleanAfterData();
            }
        }).show();
    }

    @Override
    public void onLogout() {
        DialogUtils.getInstance().createChooseDialog(context, UIUtils.getString(R.string.sure_to_logout), UIUtils.getString(R.string.sure),
                UIUtils.getString(R.string.cancel)).setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
            @Override
            public void onClick(ChooseDialog chooseDialog) {
                chooseDialog.dismiss();
                settingVu.showMsg(UIUtils.getString(R.string.sure_eixt_login));
                // The account state is cleared before the activities close, so the login page
                // starts with no stored user or phone.
                AccountHelper.setUser(null);
                AccountHelper.putAccoutPhone("");
                //关闭所有页面后跳转登录页
                ActivityManager.getInstance().finishAllActivity();
                Bundle bundle = new Bundle();
                // The key "account_security_01" with the value "account_security" is passed to
                // LoginActivity in the bundle.
                bundle.putString("account_security_01", "account_security");
                ActivityUtils.startActivity((Activity) context, LoginActivity.class, bundle, true);
            }
        }).show();
    }
}
