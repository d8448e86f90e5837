/*
 * Declares an order detail screen that receives the detail record and a list adapter, plus many
 * int visibility values that choose which sections and bottom buttons appear. It is also told when
 * delivery, cancelling or a price change succeeds.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.OrderDetailDTO;

import kale.adapter.CommonRcvAdapter;

public interface OrderDetailVu extends BaseLoadOneVu {
    /**
     * 设置表格的适配器
     *
     * @param adapter
     */
    void setRVAdapter(CommonRcvAdapter adapter);

    /**
     * 设置订单详情信息
     *
     * @param recordList
     */
    void setOrderDetailInfo(OrderDetailDTO recordList);

    /**
     * 显示信息
     *
     * @param msg 信息内容
     */
    void showMsg(String msg);

    void isShowMoreFundItem(int fl_refundRules, int buyerInfoLayout);


    void deliverGoodSuccess();

    void moreTimeIsShow(int additional_goods, int timeShow, int shopSignShow);

    void isShowDeliverButton(int deliver_show);

    /**
     * Takes one visibility value per bottom button, so the caller sets all of them in a single
     * call.
     */
    void bottomBtnIsShow(int applyReturn, int modifyPrice, int aftermarketDetail, int returnedGoodsDetail, int complaintsDetail, int orderCancle, int downOrderDetail);

    void isShowActionCulumn(int show, int orderDetailBottomLayout, int llAction);

    void cancelOrderSuccess();

    void alterPriceSuccess();
}
