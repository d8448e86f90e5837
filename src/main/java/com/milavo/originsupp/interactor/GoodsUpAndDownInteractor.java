/*
 * Declares one no-argument call that sets goods up or down.
 */
package com.milavo.originsupp.interactor;

public interface GoodsUpAndDownInteractor extends BaseInteractor {

    //设置商品上下架
    void OnGoodsUpAndDown();
}
