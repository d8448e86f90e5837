/*
 * Extends TPresenter with startup, update, install and gold checks, plus a paired register and
 * unregister call for a screen listener.
 */
package com.milavo.originsupp.presenter;

public interface HomePresenter extends TPresenter {
    void initUmengConfig();

    void checkGoldSupp();

    void checkUpdate(boolean isShowUpdate);

    void installApk();

    void onAppStartupCount(String isLogin);

    void registerScreenListener();

    void unRegisterScreenListener();
}
