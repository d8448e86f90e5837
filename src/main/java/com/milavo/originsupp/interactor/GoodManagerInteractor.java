/*
 * Deletes one goods entry identified by its integer member-business ID.
 */
package com.milavo.originsupp.interactor;

public interface GoodManagerInteractor extends BaseInteractor {

    void deleteGoodsListInfo(int memberBusiId);
}
