/*
 * Pages through market quotations filtered by member, category and three district levels, and
 * loads user info.
 */
package com.milavo.originsupp.interactor;

public interface LookMarketQuotationInteractor extends BaseInteractor {

    void GetLookMarketQuotationList(String memberId, String categoryId, String district1, String district2, String district3, int pageNum);

    void getUserInfo();
}
