/*
 * Extends Presenter with paged order listing by url, action and status, and a delivery
 * confirmation.
 */
package com.milavo.originsupp.presenter;

public interface MainOrderStatePresenter extends Presenter {
    void getListOrder(String url, String action, int status, boolean isMore, int page);

    /**
     * Has the same signature as OrderDetailPresenter.sureDeliver, with three positional Strings.
     */
    void sureDeliver(String preferentialPrice , String remark , String splitRecordId);
}
