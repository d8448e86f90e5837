/*
 * Extends TPresenter with a market picker and a RecyclerView setup that also takes a
 * RecyclerViewHeader from the recyclerviewheader library.
 */
package com.milavo.originsupp.presenter;

import android.support.v7.widget.RecyclerView;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;

public interface GetAllMarketPresenter extends TPresenter {
    void showSelectMarket();

    void initRecyclerView(RecyclerView rv , RecyclerViewHeader recyclerViewHeader);
}
