/*
 * Submits a new goods entry and pages through a business's goods list.
 */
package com.milavo.originsupp.interactor;

public interface AddGoodInteractor extends BaseInteractor {

    void submit(String input, String customerId);

    void getGoodsList(String businessId, int pageNum);

}
