/*
 * Declares one call, getUserToGoldPage, on top of the inherited title lookup.
 */
package com.milavo.originsupp.interactor;

public interface GoldPayInteractor extends BaseInteractor{

    void getUserToGoldPage();
}
