/*
 * Stands alone with one getMarketList call that takes no arguments.
 */
package com.milavo.originsupp.presenter;

/**
 * description: 摊位信息列表
 */

public interface MarketListPresenter {
     void getMarketList( );
}
