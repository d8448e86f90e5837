/*
 * Extends TPresenter with a RecyclerView setup, a market picker, a finish call, an initialiser for
 * the market id, and name clicks identified by position that carry a boolean status.
 */
package com.milavo.originsupp.presenter;

import android.support.v7.widget.RecyclerView;

public interface GetMarketInfoPresenter extends TPresenter{
    void initRecyclerView(RecyclerView rv);

    void showSelectMarket();

    void selectAllFinish();

    void initMarketId(String id);

    void marketNameClick(int position, boolean status);
}
