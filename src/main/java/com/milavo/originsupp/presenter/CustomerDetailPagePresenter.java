/*
 * Extends TPresenter with a detail fetch by uid and a phone call built from mobile, telephone and
 * category strings.
 */
package com.milavo.originsupp.presenter;

public interface CustomerDetailPagePresenter extends TPresenter {
    void getDetail(String uid);

    void makePhone(String contactMobile, String contactTel, String intentionCategoryName);
}
