package com.milavo.originsupp.presenter;

import android.support.v7.widget.RecyclerView;

public interface LookMarketQuotationPresenter extends TPresenter {
    /**
     * Filters are Strings and pageNum and isOnclickFlash are ints; pageNum comes before isOnclickFlash.
     */
    void GetLookMarketQuotationList(String memberId, String categoryId, String district1, String district2, String district3, int pageNum, int isOnclickFlash);

    void getUserInfo();

    void initRecyclerView(RecyclerView recyclerView);

    void showSelectLocation();
}
