/*
 * Declares one trading-hall list page. showContentLayout takes the rows together with a
 * subscription flag and a refresh flag. The page also reports a putaway goods count and shows or
 * hides its own loading dialog.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.GetTradingHallDTO;

import java.util.List;

public interface MainTradingHallTypeItemVu extends BaseLoadOneVu {

    /**
     * 显示内容页面
     */
    void showContentLayout(boolean subsOrNot, List<GetTradingHallDTO.RecordListEntity> recordList, boolean isRefresh);

    /**
     * 显示信息
     *
     * @param msg 信息内容
     */
    void showMsg(String msg);

    /**
     * 上架货期的数量
     *
     * @param putawayGoodsNum
     */
    void putawayGoodsNum(int putawayGoodsNum);

    /**
     * 隐藏LoadOne
     */
    void hideLoadOneDialog();

    /**
     * 显示LoadOne
     */
    void showLoadOneDialog();

    /**
     * 结束上拉加载和下拉刷新状态
     */
    void endRefreshAndLoadMoreStatus();

    /**
     * 无数据
     *
     * @param isNoData
     */
    void showEmptyLayout(boolean isNoData);

    /**
     * Lets the caller push its current page number back into the view.
     */
    void setCurrentPage(int currentPage);
}
