/*
 * Declares an order search screen that switches between a history page, with its own adapter and
 * clear button, and a result list. The result list has refresh, load-more, and empty, no-network
 * or error images, where a resource id of 0 hides the image.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.OrderSerachListDTO;

import java.util.List;

import kale.adapter.CommonRcvAdapter;

public interface OrderSearchVu extends BaseLoadOneVu {

    void isShowHistoryPage(int visibility);
    /**
     * 设置历史记录适配器
     *
     * @param adapter
     */
    void setHistoryRecordRVAdapter(CommonRcvAdapter adapter);

    void clearBtnHidden(int visibility);
    /**
     * 显示内容页面
     */
    void showContent(List<OrderSerachListDTO.RecordList> recordList);

    /**
     * 显示信息
     *
     * @param msg 信息内容
     */
    void showMsg(String msg);

    void isHideMaterialRefreshLayout(int visibility);

    /**
     * Ends the current refresh or load-more gesture once results arrive.
     */
    void setRefreshAndLoadMoreStatus();

    /**
     * 设置“空列表”页面显示的图片，只有resId为0时不显示
     *
     * @param resId
     */
    void setShowNotDataImage(int resId);

    /**
     * 设置“无网络”页面显示的图片，只有resId为0时不显示
     *
     * @param resId
     */
    void setShowNotNetImage(int resId);

    /**
     * 设置“请求错误”页面显示的图片，只有resId为0时不显示
     *
     * @param resId
     */
    void setShowServiceBusyImage(int resId);
}
