/*
 * Extends TPresenter with two argument-free picker actions and a five-string business submit whose
 * last two arguments are id strings.
 */
package com.milavo.originsupp.presenter;

public interface EditShopPresenter extends TPresenter {

    void showLocation();

    void showBusinessType();

    void submitBusinessInfo(String shopName, String detailLocation, String businessModel, String mainBusinessIds, String otherBusinessIds);
}
