/*
 * Pages through goods or trading hall data, with the latter filtered by an integer category code.
 */
package com.milavo.originsupp.interactor;

public interface MainTradingHallTypeItemInteractor extends BaseInteractor {

    void getGoodsList(int pageNum, String businessId);

    void getHallData(int pageNum, int categoryCode, String businessId);
}
