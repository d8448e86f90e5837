/*
 * Loads enterprise certification information for display.
 */
package com.milavo.originsupp.interactor;

public interface EnterpriseAuthDetailInteractor extends BaseInteractor {

    void showAuthInfo();
}
