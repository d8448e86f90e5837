/*
 * Loads home page content, namely ads, dynamic records, recommended buyers, user type, user
 * information and market info, and records call and gold-page statistics.
 */
package com.milavo.originsupp.interactor;

import com.milavo.originsupp.http.dto.LoginDTO;

public interface HomePageInteractor extends BaseInteractor {

    /**
     * Every call here returns void except getUserInfo, which returns a LoginDTO directly.
     */
    void getAdDatasMet();

    void getDynamicRecord();

    void getRecommendBuyersMet();

    void judgeUserType();

    void getUserInformation();

    void getMarketInfo();

    //获取用户信息
    LoginDTO getUserInfo();

    void addCallStatiStics(String b_memberId, String buyerWriterCode , String deliveryStatus);

    //录入供应商APP进入诚信通页面的统计信息
    void getUserToGoldPage();
}
