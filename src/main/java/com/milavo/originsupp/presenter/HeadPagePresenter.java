/*
 * Extends Presenter with login checks, navigation to many pages, loads for user info, buyers, ads
 * and dynamics, and phone calls. Only checkLoginState and isHasLogin return a value, a boolean;
 * every other method is void, so their results come back to the view some other way.
 */
package com.milavo.originsupp.presenter;

public interface HeadPagePresenter extends Presenter{
    boolean checkLoginState();

    void onClickNewMarket(String phone, String name);

    boolean isHasLogin();

    void onLookMarketQuotation();

    void onFindBuyer();

    void onAddProducts();

    void onManagerShops();

    void onLogisticsDetail();

    void onGoodPublish();

    void onMyCertificationAuth();

    void getUserInfomation();

    void getUserInfo();

    void getRecommendBuyers();

    /**
     * Takes phone, category name, customer name and customer id, the same order and types as
     * FindBuyerPresenter.onCallPhone.
     */
    void callPhone(String phone , String intentionCategoryName , String customerName , String customerId);

    void getMorePrecisionBuyer();

    void onShopDetail();

    void getAdDatas();

    void onHeadClick();

    void getDynamic();

    void getUserToGoldPage();

    void onShowAllMarket();

    void showSelectMarket();

    void onToProductAndMarket(int position);

    void judgeIsGoldUser();
}
