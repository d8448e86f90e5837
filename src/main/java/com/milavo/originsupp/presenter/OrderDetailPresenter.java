/*
 * Extends TPresenter for an order detail screen. It loads details by url and action and binds an
 * OrderDetailDTO into TextViews the caller supplies. It also offers phone calls, price changes,
 * delivery confirmation and cancellation.
 */
package com.milavo.originsupp.presenter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.milavo.originsupp.http.dto.OrderDetailDTO;

public interface OrderDetailPresenter extends TPresenter {
    void getOrderDetailInfo(String url, String action);

    /**
     * Takes the record and then fourteen TextViews by position; since all fourteen share one type,
     * passing them in a different order still compiles.
     */
    void showOrderDetailInfo(OrderDetailDTO record, TextView tvTitle, TextView price
            , TextView count, TextView car, TextView fare, TextView sumAll, TextView tvName
            , TextView tvContactWay, TextView tvCarWay, TextView tvUserAdr, TextView tvPrice, TextView btChangePrice, TextView btCallPhone, TextView btSureDeliver);

    void initRecyclerView(RecyclerView rv);

    void getHasAct(String splitRecordId);

    void onCallPhone(String contactMobile, String contactTel, String intentionCategoryName);

    void changePrice(String intentionCategoryName);

    /**
     * Has the same signature as MainOrderStatePresenter.sureDeliver.
     */
    void sureDeliver(String preferentialPrice , String remark , String splitRecordId);

    void cancelPurchOrder(String role, String icpOrderId, String key);

    /**
     * Takes four positional Strings, with splitRecordId first and goodsAmt last, so a swapped pair
     * still compiles.
     */
    void alterPrice(String splitRecordId , String customerId , String deliverCost , String goodsAmt);
}
