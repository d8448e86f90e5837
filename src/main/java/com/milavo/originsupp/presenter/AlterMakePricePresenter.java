package com.milavo.originsupp.presenter;

public interface AlterMakePricePresenter extends TPresenter{
    /**
     * The isSelling and isAgree flags are Strings like the price and id, so callers must pass them
     * as text.
     */
    void alterMakePrice(String intentionPrice, String isSelling, String icId, String isAgree);
    void getMakePriceInfo(String icId);
}
