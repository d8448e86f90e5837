/*
 * Declares a TPresenter sub-contract whose five methods all return void; only toOtherPage takes an
 * argument, an int index.
 */
package com.milavo.originsupp.presenter;

public interface AboutAppPresenter extends TPresenter {
    void toOtherPage(int index);

    void onUserServiceDeal();

    void onGoldProviderAgreement();

    void onCheckUpdateMet();

    void getVersionName();
}
