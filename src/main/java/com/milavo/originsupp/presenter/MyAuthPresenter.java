/*
 * Extends TPresenter with one getAuthStatus call that takes no arguments.
 */
package com.milavo.originsupp.presenter;

public interface MyAuthPresenter extends TPresenter {
    void getAuthStatus();
}
