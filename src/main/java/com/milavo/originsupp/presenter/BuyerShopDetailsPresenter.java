/*
 * Stands outside the Presenter hierarchy. One call fetches by customer id, another reads user
 * info, and a third takes four positional contact and intention strings.
 */
package com.milavo.originsupp.presenter;

public interface BuyerShopDetailsPresenter {

    void getBuyerShopDetails(String customerId);

    void getUserInfo();

    void callPhone(String contactMobile , String contactTel , String intentionCategoryName , String intentionBuyerId);
}
