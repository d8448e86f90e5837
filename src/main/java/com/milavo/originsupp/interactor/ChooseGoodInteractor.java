/*
 * Loads a business's product list within one category.
 */
package com.milavo.originsupp.interactor;

public interface ChooseGoodInteractor extends BaseInteractor {

    void getProductList(String businessId, String categoryId);

}
