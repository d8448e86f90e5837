/*
 * Extends TPresenter with a single void showSelectLocation action that takes no arguments.
 */
package com.milavo.originsupp.presenter;

public interface BaiduAdrSerachPresenter extends TPresenter {
    void showSelectLocation();
}
