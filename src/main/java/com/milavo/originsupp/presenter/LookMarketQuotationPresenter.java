package com.milavo.originsupp.presenter;

import android.support.v7.widget.RecyclerView;

public interface LookMarketQuotationPresenter extends TPresenter {
    /**
     * Filters are Strings and paging values are ints; page size comes before the current page.
     */
    void GetLookMarketQuotationList(String reqMarketId, String reqSearchKey, String reqPriceRise, String reqPriceDrop, String reqIntentionStatus, int reqPageSize, int reqCurrentPage);

    void getUserInfo();

    void initRecyclerView(RecyclerView recyclerView);

    void showSelectLocation();
}
