/*
 * Declares the callbacks a home screen implements so that code elsewhere can push ads, market
 * dynamics, recommended buyers, user info and the latest market records into it, and can ask it to
 * navigate. The dynamics and buyer sections each have a paired "has no" callback for the empty
 * case. finishRefresh ends a pull-down refresh once loading is done.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.bean.TradingDynamicBean;
import com.milavo.originsupp.http.dto.AdBean;
import com.milavo.originsupp.http.dto.MarketDto;
import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseLoadOneVu, so an implementer also takes on whatever loading contract that base
 * declares.
 */
public interface HomePageVu extends BaseLoadOneVu {

    void finishRefresh();

    /**
     * 显示首页ViewPager广告列表
     *
     * @param adNets   广告网址
     * @param adBeens 广告详情
     */
    void showAds(ArrayList<String> adNets, List<AdBean> adBeens);

    /**
     * 显示市场动态
     * @param list
     */
    void showDynamicRecords(List<TradingDynamicBean> list);

    /**
     * 无市场动态数据
     */
    void showHasNoDynamicRecords();

    void showUserInfo(UserInfoDTO userInfoDTO);

    void getLastMarket(List<MarketDto.MarketInfo> records);


    /**
     * 显示信息
     *
     * @param msg
     */
    void showMsg(String msg);

    /**
     * 显示推荐买家
     */

    void showRecommendBuyers(List<ShopInfoDTO> records);

    /**
     * 无推荐买家
     */
    void showHaseNoRecommendBuyers();

    /**
     * 跳转买家页面
     */
    void toBuyerShopDetailsPage(String businessId, String name);

    /**
     * 跳向金币页面
     *
     * @param token
     * @param finish 是否关闭当前activity
     */
    void toGoldPage(String token, boolean finish);
}
