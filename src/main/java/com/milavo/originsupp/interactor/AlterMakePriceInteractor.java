/*
 * Loads an existing price offer for a purchase and submits changes to it.
 */
package com.milavo.originsupp.interactor;

public interface AlterMakePriceInteractor extends BaseInteractor {

    void alterMakePrice(String offerPrice, String id, String remark, String purchaseId);

    void getMakePriceInfo(String purchaseId);
}
