/*
 * Extends TPresenter with one paged lookup that has the same signature as
 * MainOrderStatePresenter.getListOrder.
 */
package com.milavo.originsupp.presenter;

public interface OrderCustomPresenter extends TPresenter {
    void getOrderCustomInfo(String url, String action, int status, boolean isMore, int page);
}
