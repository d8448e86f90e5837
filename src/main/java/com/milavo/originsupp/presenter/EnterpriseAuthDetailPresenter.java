/*
 * Extends TPresenter with one getEnterpriseAuthInfo call that takes no arguments.
 */
package com.milavo.originsupp.presenter;

public interface EnterpriseAuthDetailPresenter extends TPresenter {
    void getEnterpriseAuthInfo();
}
