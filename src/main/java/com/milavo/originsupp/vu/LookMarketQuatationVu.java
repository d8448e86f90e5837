/*
 * Declares what a market-quotation list screen must offer. It receives a ready RecyclerView
 * adapter rather than raw rows, shows user info and messages, and switches among empty, no-network
 * and error images, where a resource id of 0 hides the image.
 */
package com.milavo.originsupp.vu;

import android.view.View;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.CityDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;

import kale.adapter.CommonRcvAdapter;

public interface LookMarketQuatationVu extends BaseLoadOneVu {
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

    /**
     * 显示用户信息
     */
    void showUserInfo(UserInfoDTO userInfoDTO);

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
     * 下拉刷新、上拉加载完成
     */
    void setRefreshAndLoadMoreStatus();

    /**
     * 显示选择地区页
     */
    void showSelectLocation(String pCode, CityDTO provinceBean, CityDTO cityBean, CityDTO districtBean);

    /**
     * Supplies the view to use as the parent of a popup window, such as the one for region
     * selection.
     */
    View getPopWindowParent();
}
