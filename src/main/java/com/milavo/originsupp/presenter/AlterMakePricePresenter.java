package com.milavo.originsupp.presenter;

public interface AlterMakePricePresenter extends TPresenter{
    /**
     * The remark and purchaseId values are Strings like the offerPrice and id, so callers must pass them
     * as text.
     */
    void alterMakePrice(String offerPrice, String id, String remark, String purchaseId);
    void getMakePriceInfo(String purchaseId);
}
