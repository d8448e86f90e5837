package com.milavo.originsupp.presenter;

public interface ResetPasswordPresenter extends TPresenter {
    /**
     * flag is the only int; the other three are positional Strings.
     */
    void resetPassword(String pwd1, String pwd2, int flag, String phone);

    void changeLoginBtStatus(String pwd1, String pwd2);
}
