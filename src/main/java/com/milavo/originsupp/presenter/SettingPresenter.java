/*
 * Extends TPresenter with two argument-free actions, clearCache and onLogout.
 */
package com.milavo.originsupp.presenter;

public interface SettingPresenter extends TPresenter {
    void clearCache();
    void onLogout();
}
