/*
 * Extends Presenter with paged list loading by car type and goods category, a keyword search, and
 * an argument-free listing.
 */
package com.milavo.originsupp.presenter;

public interface MainTradingHallTypeItemPresenter extends Presenter {
    void getListData(int cartype, int page, String goodsCate, boolean isMore);
    void onSearch(int searchType, String key, boolean isMore);

    void toGetSaingGoodsList();
}
