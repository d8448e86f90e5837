/*
 * Stands outside the Presenter hierarchy. Offers shop-list paging with an int search flag, user
 * info, market introduction by id, and a phone call that carries the customer name and id.
 */
package com.milavo.originsupp.presenter;

public interface FindBuyerPresenter {
    void getShopList(int reqCurrentPage, int reqPageSize, String reqMarketId , String reqSearchKey , int isSearch);

    void getUserInfo();
    void getMarketIntroduce(String marketId);
    void onCallPhone(String tvPhone,String intentionCategoryName ,String customerName , String customerId);
}
