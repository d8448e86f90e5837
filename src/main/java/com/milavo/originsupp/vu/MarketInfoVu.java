package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;

import kale.adapter.CommonRcvAdapter;

/**
 * View contract for market info. The table adapter is passed in from outside.
 */
public interface MarketInfoVu extends BaseLoadOneVu {
    /**
     * 设置表格的适配器
     *
     * @param adapter
     */
    void setRVAdapter(CommonRcvAdapter adapter);

    /**
     * 显示信息
     *
     * @param msg 信息内容
     */
    void showMsg(String msg);

}
