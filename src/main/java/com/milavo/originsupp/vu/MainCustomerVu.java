package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.MainCustomerDTO;

import java.util.List;

/**
 * View contract for the customer list. showContent sets the records shown, while addData adds
 * further records, as for refresh and load-more.
 */
public interface MainCustomerVu extends BaseLoadOneVu {
    /**
     * 刷新并且没有更多数据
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
     * 显示空页面
     */
    void showEmptyLayout();

    /**
     * 显示内容页面
     *
     * @param recordList 客户数据
     */
    void showContent(List<MainCustomerDTO.RecordListEntity> recordList);

    /**
     * 增加数据
     *
     * @param recordNewList 客户数据
     */
    void addData(List<MainCustomerDTO.RecordListEntity> recordNewList);

    /**
     * 显示错误页
     */
    void showErrorContent();

    /**
     * 是否显示未提交认证布局
     *
     * @param visibility
     */
    void showIsNotView(int visibility);

    /**
     * 显示信息
     *
     * @param msg 信息内容
     */
    void showMsg(String msg);

    /**
     * Takes three layout values, one each for the error, empty-list and no-network states, in the
     * order the parameter names give.
     */
    void showNotLoginView(int errLayout, int notDataLayout, int notNetLayout);
}
