/*
 * Declares an order list screen for one order state. showContent replaces the rows, addData
 * appends a further page, and setRefreshAndLoadMoreStatus ends the refresh or load-more gesture
 * afterwards.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.MainOrderInfoDTO;

import java.util.List;

public interface MainOrderStateVu extends BaseLoadOneVu {

    /**
     * Takes a visibility value for the refresh layout rather than a boolean.
     */
    void isHideMaterialRefreshLayout(int visibility);
    /**
     * 刷新加载更多完成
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

    /**
     * 显示内容页面
     */
    void showContent(List<MainOrderInfoDTO.RecordListEntity> recordList);

    /**
     * 增加数据
     */
    void addData(List<MainOrderInfoDTO.RecordListEntity> recordList);


    /**
     * 显示信息
     *
     * @param msg 信息内容
     */
    void showMsg(String msg);

    /**
     * Called once a delivery request succeeds, so the screen can react.
     */
    void deliverGoodSuccess();
}
