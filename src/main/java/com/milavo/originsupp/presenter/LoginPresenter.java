/*
 * Extends TPresenter with a login call, a password-visibility toggle by int, a button-state update
 * from two strings, and a boolean login flag.
 */
package com.milavo.originsupp.presenter;

public interface LoginPresenter extends TPresenter {
    void toLogin(String member, String password);

    void changePwdShowStatus(int i);
    void changeLoginBtStatus(String etMobilePhone, String etPwd);
    void isLoginPro(boolean isLogin);
}
