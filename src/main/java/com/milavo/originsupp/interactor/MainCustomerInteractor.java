package com.milavo.originsupp.interactor;

public interface MainCustomerInteractor {

    void getSupCustList(String userInfoId, String b_customerId, String number);

    void addCallStatiStics(String b_memberId, String buyerWriterCode);
}
