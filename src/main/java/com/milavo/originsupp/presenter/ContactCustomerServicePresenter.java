/*
 * Extends TPresenter with a single onMakePhone action that takes no arguments.
 */
package com.milavo.originsupp.presenter;

public interface ContactCustomerServicePresenter extends TPresenter {
    void onMakePhone();
}
