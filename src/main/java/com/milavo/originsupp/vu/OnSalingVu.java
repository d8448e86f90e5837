/*
 * Declares an on-sale goods screen with two lists: a top-level category list on the left and a
 * wrapped goods list on the right. It also has a select-all checkbox that reflects whether every
 * listed item is chosen.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.view.RcvAdapterWrapper;

import java.util.List;

import kale.adapter.CommonRcvAdapter;

public interface OnSalingVu extends BaseLoadOneVu {

    /**
     * (左边)一级类目，(右边)商品列表适配器RcvAdapterWrapper
     *
     * @param adapter
     * @param adapterWrapper
     */
    void setRVAdapter(CommonRcvAdapter adapter, RcvAdapterWrapper adapterWrapper);

    /**
     * 显示信息
     *
     * @param msg 信息内容
     */
    void showMsg(String msg);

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
     * 全选CheckBox是否选中(列表内全部选中)
     *
     * @param isAllSelected
     */
    void setAllSelectedCBChecked(boolean isAllSelected);

    /**
     * 重置全选CheckBox
     */
    void setSelectAllCBReset();

    /**
     * 显示头部布局
     *
     * @param visibility
     */
    void showContentHeadView(int visibility);

    void showTypeRV(int visibility);

    /**
     * Takes two visibility values, applied to two separate parts of the content area.
     */
    void showContentRV(int visibility, int visibility2);


    /**
     * Receives the loaded goods so the screen can decide whether there is on-sale data to show.
     */
    void isHasSallingData(List<GoodsDTO> recordList);
}
