/*
 * Logs in with an account and a password.
 */
package com.milavo.originsupp.interactor;

public interface LoginInteractor extends BaseInteractor {

    void login(String account, String password);
}
