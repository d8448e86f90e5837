/*
 * Trade detail contract: load details by trade id, fetch user info, and place a phone call.
 */
package com.milavo.originsupp.presenter;

public interface TrandeDetailPresenter extends TPresenter{

    void getTradingDetail(String tradeId);

    //获取个人信息
    void getUserInfo();

    void callPhone(String typeText,String userId,String isEntAuth,String authState);

}
