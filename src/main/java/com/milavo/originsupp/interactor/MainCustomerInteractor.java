/*
 * Lists supplier customers by search name, ordering and page, all passed as strings, and records
 * call statistics.
 */
package com.milavo.originsupp.interactor;

public interface MainCustomerInteractor {

    void getSupCustList(String searchName, String order, String currentPage);

    void addCallStatiStics(String b_memberId, String buyerWriterCode);
}
