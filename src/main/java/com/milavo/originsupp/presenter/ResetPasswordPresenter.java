package com.milavo.originsupp.presenter;

public interface ResetPasswordPresenter extends TPresenter {
    /**
     * agentId is the only int; the other three are positional Strings.
     */
    void resetPassword(String etCaptcha, String etPwd, int agentId, String newPassword);

    void changeLoginBtStatus(String etPwd, String etPwd1);
}
