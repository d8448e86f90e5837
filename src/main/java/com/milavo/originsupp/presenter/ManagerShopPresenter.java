/*
 * Extends TPresenter with a seven-string shop update in which latitude and longitude arrive as
 * text, plus pickers and share actions.
 */
package com.milavo.originsupp.presenter;

public interface ManagerShopPresenter extends TPresenter {
    /**
     * tvShopLatitude precedes tvShopLongitude, and both are Strings, so swapping them still
     * compiles.
     */
    void updateShopInfo(String memId, String tvAdrrPro, String etShopDesc, String businessCate, String etShopname, String tvShopLatitude, String tvShopLongitude);

    void showBusinessType();

    void showLocation();

    void showShopInfo();

    void shareAction();

    void showCategoryInfo();
}
