/*
 * Extends TPresenter with one argument-free getUserGoldServer call, the same signature
 * BrowseMarketPresenter declares.
 */
package com.milavo.originsupp.presenter;

public interface GoldPayPresenter  extends TPresenter {
    void getUserGoldServer();
}
