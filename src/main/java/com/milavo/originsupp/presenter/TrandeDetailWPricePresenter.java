/*
 * A narrower trade detail contract with just the title request and loading details by trade id.
 */
package com.milavo.originsupp.presenter;

public interface TrandeDetailWPricePresenter extends TPresenter{
    void getTradingDetail(String tradeId);
}
