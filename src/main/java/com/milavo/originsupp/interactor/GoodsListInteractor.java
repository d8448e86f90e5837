/*
 * Pages through a business's goods and changes a single item's price, stock or listing state.
 */
package com.milavo.originsupp.interactor;

public interface GoodsListInteractor extends BaseInteractor {

    void alterPrice(String goodsId, String price);

    void alterStock(String goodsId, String stock);

    void goodsUpAndDown(String userId, String option, String productId);

    /**
     * The argument order here is page number then business ID, the reverse of
     * AddGoodInteractor.getGoodsList.
     */
    void getGoodsList(int pageNum, String businessId);
}
