/*
 * Extends TPresenter with one AddMakePrice call that takes price, selling flag and id, all as
 * strings.
 */
package com.milavo.originsupp.presenter;

public interface MakePricePresenter extends TPresenter{
    void AddMakePrice(String intentionPrice, String isSelling , String icId);
}
