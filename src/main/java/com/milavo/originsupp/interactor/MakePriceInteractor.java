/*
 * Submits a new price offer for a purchase with an amount and a quantity.
 */
package com.milavo.originsupp.interactor;

public interface MakePriceInteractor extends BaseInteractor {

    void AddMakePrice(String purchaseId, String paidAmt, String quantity);
}
