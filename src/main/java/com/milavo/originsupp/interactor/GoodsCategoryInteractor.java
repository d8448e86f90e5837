/*
 * Declares a no-argument call to add a goods category.
 */
package com.milavo.originsupp.interactor;

public interface GoodsCategoryInteractor extends BaseInteractor {

    void addGoodsCategory();

}
