/*
 * Loads market information, adding one call to the inherited title lookup.
 */
package com.milavo.originsupp.interactor;

public interface GetMarketInfoInteractor extends BaseInteractor {

    void getMarketInfo();
}
