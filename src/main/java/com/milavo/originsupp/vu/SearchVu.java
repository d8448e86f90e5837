package com.milavo.originsupp.vu;

import android.content.Intent;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.MainCustomerDTO;

import java.util.List;

/**
 * View contract for customer search. showContent sets the records on refresh and addData adds more
 * on load-more. finishActivity hands the result back through the given Intent.
 */
public interface SearchVu extends BaseLoadOneVu {
    /**
     * 显示内容页面，刷新
     *
     * @param recordList 客户数据
     */
    void showContent(List<MainCustomerDTO.RecordListEntity> recordList);

    /**
     * 使上拉加载和下拉刷新状态可用或不可用
     *
     * @param enable 可用或不可用
     */
    void setRefreshAndLoadMoreStatusEnable(boolean enable);

    /**
     * 加载
     *
     * @param recordList
     */
    void addData(List<MainCustomerDTO.RecordListEntity> recordList);

    /**
     * 下拉刷新、上拉加载完成
     */
    void setRefreshAndLoadMoreStatus();

    /**
     * 关闭Activity并传递数据
     */
    void finishActivity(Intent intent);

    /**
     * 显示空页面
     */
    void showEmptyLayout();

    /**
     * 显示信息
     *
     * @param msg 信息内容
     */
    void showMsg(String msg);
}
