/*
 * Drives password recovery: requesting a verification code, verifying it with the account, and
 * resetting the password.
 */
package com.milavo.originsupp.interactor;

public interface ForgetpasswordInteractor extends BaseInteractor {

    void getVefiryCode(String account, int type);

    void nextBut(String account, String verifyCode, int type);

    void resetPassword(String account, String sid, String password);
}
