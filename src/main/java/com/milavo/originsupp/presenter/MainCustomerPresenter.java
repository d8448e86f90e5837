/*
 * Extends Presenter with paged customer-list loading filtered by keyword, region and gold status,
 * and a phone call.
 */
package com.milavo.originsupp.presenter;

public interface MainCustomerPresenter extends Presenter {
    /**
     * Takes a boolean isMore beside the int page, so a caller states both which page it wants and
     * whether it is loading more.
     */
    void getSupCustListMet(String keyword, String regionId, int page, boolean isMore, int goldStatus);

    void onCallPhone(String contactMobile, String contactTel, String intentionCategoryName);
}
