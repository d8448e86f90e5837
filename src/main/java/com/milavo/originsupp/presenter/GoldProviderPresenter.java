/*
 * Extends TPresenter with five void actions, none of which takes an argument or returns a result.
 */
package com.milavo.originsupp.presenter;

public interface GoldProviderPresenter extends TPresenter {
    void buyGoldProvider();

    void onCallPhone();

    void onLookGoldProviderAgreement();

    void isNewActivity();

    void tongjiGoldProvider();
}
