/*
 * Extends TPresenter with two void actions that take no arguments.
 */
package com.milavo.originsupp.presenter;

public interface AccountAndSecurityPresenter extends TPresenter {
    void onToModifyPwdPage();

    void onLogout();
}
