/*
 * Checks for new activity, buys the gold provider service for an amount, and records page-entry
 * statistics.
 */
package com.milavo.originsupp.interactor;

public interface GoldProviderInteractor extends BaseInteractor {

    void isHaveNewActivity();

    void buyGoldProvider(String activityAmt);

    //录入供应商APP进入诚信通页面的统计信息
    void tongjiGoldProvider();
}
