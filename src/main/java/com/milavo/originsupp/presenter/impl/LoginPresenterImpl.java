/*
 * Presenter for the login screen. It validates the phone and password, hashes the password and
 * sends the login through LoginInteractor, which reports back through the BaseSingleLoadedListener
 * methods. On success it stores the account and moves to the main screen. The phone field links
 * toLogin and onSuccess: it is set just before the request and saved when the result arrives.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.http.listener.BaseSingleLoadedListener;
import com.milavo.originsupp.interactor.LoginInteractor;
import com.milavo.originsupp.interactor.impl.LoginInteractorImpl;
import com.milavo.originsupp.presenter.LoginPresenter;
import com.milavo.originsupp.util.DataUtils;
import com.milavo.originsupp.util.MD5Util;
import com.milavo.originsupp.util.RegexUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.LoginVu;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * Description：登录presenter接口的实现类
 */

public class LoginPresenterImpl implements LoginPresenter, BaseSingleLoadedListener {
    private Context mContext = null;
    private LoginVu loginVu= null;
    private LoginInteractor loginInteractor= null;
    /**
     * Holds the phone number of the last validated login attempt; onSuccess saves this value, not
     * a value from the response.
     */
    private String phone = "";

    public LoginPresenterImpl(LoginVu loginVu, Context context) {
        this.loginVu = loginVu;
        this.mContext = context;
        loginInteractor = new LoginInteractorImpl(this); // http请求接口
    }

    @Override
    public void initialized() {
        // Pre-fills the last stored phone number when one exists.
        if (!TextUtils.isEmpty(AccountHelper.getUserPhone())) {
            loginVu.setUserPhone(AccountHelper.getUserPhone());
        }
    }

    @Override
    public void getTitle(int... index) {
        loginVu.setTitleMet(loginInteractor.getTitle(index));
    }

    @Override
    public void toLogin(String name, String password) {
        // The checks run in order; the first one that fails shows its message and no request is
        // sent.
        if (!RegexUtils.checkMobile(name)) {
            loginVu.showMsg(UIUtils.getString(R.string.phone_format_error)); // 手机号不正确
        }  else if (!DataUtils.ValidatPasswordLengthMet(password)) {
            loginVu.showMsg(UIUtils.getString(R.string.pwd_length_is_disable)); // 密码位数不对
        }  else {
            phone = name;

            // Only the uppercase hex MD5 of the password plus a fixed suffix is sent. Locale.US
            // keeps the uppercasing independent of the device locale.
            String passwordMd5 = MD5Util.MD5(password + "<password-salt>")
                    .toUpperCase(Locale.US);
            loginInteractor.login(name, passwordMd5);
        }
    }

    @Override
    public void changeLoginBtStatus(String phone, String password) {
        // Whitespace-only input counts as empty because of trim; both arguments must be non-null,
        // or trim throws.
        if (TextUtils.isEmpty(phone.trim())
                || TextUtils.isEmpty(password.trim())) {
            loginVu.setLoginBtStatus(false);
        } else {
            loginVu.setLoginBtStatus(true);
        }
    }

    @Override
    public void isLoginPro(boolean isFromGuide) {
        // A logged-in user is sent to the main screen with null data; the left title is still
        // chosen afterwards in both cases.
        if (AccountHelper.isLogin()) {
            loginVu.jumpToMainAct(null); // 已经登录，则跳转主界面
        }
        if (isFromGuide) { // 新特性界面进来
            loginVu.setLeftTitle(UIUtils.getString(R.string.head_page));
        }  else {
            loginVu.setLeftTitle(UIUtils.getString(R.string.back));
        }
    }

    @Override
    public void changePwdShowStatus(int pwd_status) {

    }

    @Override
    public void onBefore() {
        // Paired with onAfter, which hides the dialog when the request ends.
        loginVu.showLoadingDialog(); // 显示等待数据加载的对话框
    }

    @Override
    public void onAfter() {
        loginVu.hideLoadingDialog();
    }

    @Override
    public void onSuccess(Object data) {
        // Any other result type is ignored.
        if (data instanceof LoginDTO) {
            LoginDTO loginDTO= (LoginDTO) data;
            // The same phone is saved both as the user phone and as the account phone.
            AccountHelper.putUserPhone(phone);
            AccountHelper.putAccoutPhone(phone);
            AccountHelper.setUser(loginDTO);
            // The member id is turned into a string by concatenation before the analytics sign-in.
            MobclickAgent.onProfileSignIn("" + loginDTO.getMemberId());
            loginVu.jumpToMainAct(loginDTO);
        }
    }

    @Override
    public void onError(String str) {
        loginVu.showMsg(str);
    }
}
