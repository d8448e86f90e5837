/*
 * Loads a customer's detail by business ID and records call statistics.
 */
package com.milavo.originsupp.interactor;

public interface CustomerDetailPageInteractor extends BaseInteractor {

    void getDetail(String businessId);

    void addCallStatiStics(String b_memberId, String buyerWriterCode);
}
