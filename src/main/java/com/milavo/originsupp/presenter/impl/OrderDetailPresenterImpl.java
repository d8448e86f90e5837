/*
 * Drives the order-detail screen: requests go out through an OrderDetailInteractor that holds this
 * presenter as its listener, and replies come back through onSuccess, onError, onBefore and
 * onAfter, which push results to the OrderDetailVu. initRecyclerView must run before the detail
 * reply arrives, because it creates the product list and adapter that onSuccess fills.
 * showOrderDetailInfo maps the order status code to status text, fund rows, timestamps and button
 * visibility, and it reads the activity flag stored by getHasAct, so getHasAct should be called
 * first. Phone calls are confirmed in a dialog, and the number is kept so onSuccess can dial it
 * again.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.OrderDetailProductInfoItem;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.http.dto.OrderDetailDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.OrderDetailInteractor;
import com.milavo.originsupp.interactor.impl.OrderDetailInteractorImpl;
import com.milavo.originsupp.presenter.OrderDetailPresenter;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.CompatibilityUtils;
import com.milavo.originsupp.util.FullyLinearLayoutManager;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.SpaceItemDecoration;
import com.milavo.originsupp.vu.OrderDetailVu;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

/**
 * 订单详情Presenter 通过RecyclerView展现商品列表
 */
public class OrderDetailPresenterImpl implements OrderDetailPresenter, BaseMultiLoadedListener {

    private Context context;
    private OrderDetailVu orderDetailVu;

    private OrderDetailInteractor orderDetailInteractor;

    private CommonRcvAdapter contentRcvAdapter = null;

    /**
     * Backing list of the product adapter; it is created in initRecyclerView and only appended to
     * by onSuccess, so it is null until initRecyclerView runs.
     */
    private List<OrderDetailDTO.ProductDetails> productDetails = null; // 商品列表

    private OrderDetailDTO.ProductDetails product = null;
    /**
     * Holds the value last passed to getHasAct; while it is still the initial empty string, the
     * activity-specific branches in showOrderDetailInfo are skipped.
     */
    private String isHasAct = ""; // 是否参加活动 0：否 1：是
    /**
     * Set when the user confirms a call, and dialled again by onSuccess for replies with an
     * unlisted request tag.
     */
    private String tempPhone = "";

    public OrderDetailPresenterImpl(Context context, OrderDetailVu orderDetailVu) {
        this.context = context;
        this.orderDetailVu = orderDetailVu;
        // The interactor receives this presenter as its BaseMultiLoadedListener, so every request
        // it starts reports back to the callbacks at the bottom of this class.
        this.orderDetailInteractor = new OrderDetailInteractorImpl(this);
    }

    @Override
    public void initialized() {

    }

    @Override
    public void getTitle(int... index) {
        orderDetailVu.setTitleMet(UIUtils.getString(R.string.order_detail));
    }

    @Override
    public void getOrderDetailInfo(String orderNo, String memberId) {
        orderDetailInteractor.getOrderDetailInfo(orderNo, memberId);
    }

    @Override
    public void cancelPurchOrder(String orderNo, String memberId, String opType) {
        orderDetailInteractor.cancelPurchOrder(orderNo, memberId, opType);
    }

    @Override
    public void sureDeliver(String orderNo, String memberId, String opType) {
        orderDetailInteractor.sureDeliver(orderNo, memberId, opType);
    }

    @Override
    public void alterPrice(String orderNo, String memberId, String opType, String payAmount) {
        orderDetailInteractor.alterOrderPrice(orderNo, memberId, opType, payAmount);
    }

    /**
     * 显示商品列表
     * @param contentRV
     */
    @Override
    public void initRecyclerView(RecyclerView contentRV) {
        // A fresh list is made on each call and the new adapter keeps this reference, so calling
        // initRecyclerView again starts the product rows from empty.
        productDetails = new ArrayList<OrderDetailDTO.ProductDetails>();

        // Adapter的创建
        contentRcvAdapter = new CommonRcvAdapter<OrderDetailDTO.ProductDetails>(productDetails) {
            // Every row, whatever its type, is built as an OrderDetailProductInfoItem.
            @NonNull @Override public AdapterItem createItem(Object type) {
                return new OrderDetailProductInfoItem(context);
            }
        };
        FullyLinearLayoutManager layoutManager1 = new FullyLinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        // The dp_0_5 dimension is read as whole pixels and used as the spacing between product
        // rows.
        int spacingInPixels = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_0_5);
        contentRV.setLayoutManager(layoutManager1);
        contentRV.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        orderDetailVu.setRVAdapter(contentRcvAdapter);
    }

    @Override
    public void showOrderDetailInfo(OrderDetailDTO orderDetailEntity, TextView order_num, TextView order_status, TextView buyer_name, TextView buyer_phone, TextView productNum
            , TextView total1, TextView fund_name1, TextView money1, TextView fund_name2, TextView money2
            , TextView set_time1, TextView set_time2, TextView set_time3, TextView activity_name) {

        // A null entity leaves every view as it was.
        if (orderDetailEntity != null) {
            order_num.setText(UIUtils.getString(R.string.order_num) + orderDetailEntity.getOrderNo()); // 显示订单编号
            // With an empty status the status and fund block is skipped, but the buyer, product
            // count and activity line below are still filled; a status code matched by none of
            // these branches also leaves those views unchanged.
            if (! CommonUtils.isEmpty(orderDetailEntity.getOrderStatus())) {

                if ("1".equals(orderDetailEntity.getOrderStatus())) {
                    order_status.setText("待收款");
                    orderDetailVu.isShowMoreFundItem(0, View.GONE);

                    total1.setText(UIUtils.getString(R.string.total) + orderDetailEntity.getOrderAmount() + UIUtils.getString(R.string.yuan));
                    // For status "1" the first fund row depends on isHasAct: "0" shows the trade
                    // amount and "1" the prepaid amount; any other value, including the initial
                    // empty string, leaves the row text untouched.
                    if ("0".equals(isHasAct)) {
                        fund_name1.setText(UIUtils.getString(R.string.fu_payee));
                        money1.setText(orderDetailEntity.getTradeAmount());

                    } else if ("1".equals(isHasAct)) {
                        fund_name1.setText(UIUtils.getString(R.string.yingshou_yufu_kuan));
                        money1.setText(orderDetailEntity.getPrepayAmount());
                    }


                } else if ("3".equals(orderDetailEntity.getOrderStatus())) {
                    order_status.setText("已完成");
                    total1.setText(UIUtils.getString(R.string.total) + orderDetailEntity.getOrderAmount() + UIUtils.getString(R.string.yuan));
                    if ("0".equals(isHasAct)) {
                        orderDetailVu.isShowMoreFundItem(0, View.GONE);
                        fund_name1.setText(UIUtils.getString(R.string.fu_payee));
                        money1.setText(orderDetailEntity.getTradeAmount());
                    } else if ("1".equals(isHasAct)) {
                        // For status "3" the second fund row depends on the activity flag: with
                        // isHasAct "1" the first row shows the seller fee and the second the trade
                        // amount, while "0" hides the second row and shows only the trade amount.
                        orderDetailVu.isShowMoreFundItem(0, View.VISIBLE);
                        fund_name1.setText(UIUtils.getString(R.string.shouxu_kuan));
                        money1.setText(orderDetailEntity.getSellerFee());
                        fund_name2.setText(UIUtils.getString(R.string.fu_payee));
                        money2.setText(orderDetailEntity.getTradeAmount());
                    }

                } else if ("8".equals(orderDetailEntity.getOrderStatus())) {
                    order_status.setText("已关闭");
                    orderDetailVu.isShowMoreFundItem(0, View.GONE);

                    total1.setText(UIUtils.getString(R.string.total) + orderDetailEntity.getOrderAmount() + UIUtils.getString(R.string.yuan));
                    fund_name1.setText(UIUtils.getString(R.string.fu_payee));
                    money1.setText(orderDetailEntity.getTradeAmount());

                } else if ("11".equals(orderDetailEntity.getOrderStatus())) {
                    order_status.setText("待发货");
                    // Statuses "11" and "12" ignore isHasAct and always show two rows: the prepaid
                    // amount and the amount still to pay.
                    orderDetailVu.isShowMoreFundItem(0, View.VISIBLE);

                    total1.setText(UIUtils.getString(R.string.total) + orderDetailEntity.getOrderAmount() + UIUtils.getString(R.string.yuan));
                    fund_name1.setText(UIUtils.getString(R.string.yufu_kuan));
                    money1.setText(orderDetailEntity.getPrepayAmount());
                    fund_name2.setText(UIUtils.getString(R.string.yingshou_yu));
                    money2.setText(orderDetailEntity.getNeedPayAmount());

                } else if ("12".equals(orderDetailEntity.getOrderStatus())) {
                    order_status.setText("已发货");
                    orderDetailVu.isShowMoreFundItem(0, View.VISIBLE);

                    total1.setText(UIUtils.getString(R.string.total) + orderDetailEntity.getOrderAmount() + UIUtils.getString(R.string.yuan));
                    fund_name1.setText(UIUtils.getString(R.string.yufu_kuan));
                    money1.setText(orderDetailEntity.getPrepayAmount());
                    fund_name2.setText(UIUtils.getString(R.string.yingshou_yu));
                    money2.setText(orderDetailEntity.getNeedPayAmount());

                }  else if ("9".equals(orderDetailEntity.getOrderStatus())) {
                    order_status.setText("已超时");
                    orderDetailVu.isShowMoreFundItem(0, View.GONE);

                    total1.setText(UIUtils.getString(R.string.total) + orderDetailEntity.getOrderAmount() + UIUtils.getString(R.string.yuan));
                    fund_name1.setText(UIUtils.getString(R.string.fu_payee));
                    money1.setText(orderDetailEntity.getTradeAmount());
                }
            }

            buyer_name.setText(orderDetailEntity.getBuyerName());
            // The ">" suffix is appended to whatever getBuyerMobile returns; the product count
            // line reads "共3件商品" for a count of 3.
            buyer_phone.setText(orderDetailEntity.getBuyerMobile() + ">");
            productNum.setText("共" + orderDetailEntity.getProductNum() + "件商品");

            // 订单状态操作按钮
            if ("3".equals(orderDetailEntity.getOrderStatus())) {
                orderDetailVu.bottomBtnIsShow(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                orderDetailVu.moreTimeIsShow(View.VISIBLE, View.GONE, View.VISIBLE);
                orderDetailVu.isShowDeliverButton(View.GONE);

                set_time1.setText(UIUtils.getString(R.string.create_time) + orderDetailEntity.getCreateTime());
                set_time3.setText(UIUtils.getString(R.string.finish_time) + orderDetailEntity.getTradeTime());

            } else if ("8".equals(orderDetailEntity.getOrderStatus()) ||
                    "9".equals(orderDetailEntity.getOrderStatus())) { // “已超时”或“已关闭”
                orderDetailVu.bottomBtnIsShow(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                orderDetailVu.moreTimeIsShow(View.VISIBLE, View.VISIBLE, View.GONE);
                orderDetailVu.isShowDeliverButton(View.GONE);

                set_time1.setText(UIUtils.getString(R.string.create_time) + orderDetailEntity.getCreateTime());
                set_time2.setText(UIUtils.getString(R.string.close_time) + orderDetailEntity.getCloseTime());

            } else if ("1".equals(orderDetailEntity.getOrderStatus())) {
                // For status "1", an order with isHasAct "1" shows three of the seven bottom
                // buttons, while any other isHasAct value, the empty string included, shows all
                // seven.
                if ("1".equals(isHasAct)) {
                    orderDetailVu.bottomBtnIsShow(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                } else {
                    orderDetailVu.bottomBtnIsShow(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                }
                orderDetailVu.moreTimeIsShow(View.VISIBLE, View.GONE, View.GONE);
                orderDetailVu.isShowDeliverButton(View.GONE);
                set_time1.setText(UIUtils.getString(R.string.create_time) + orderDetailEntity.getCreateTime());

            } else if ("11".equals(orderDetailEntity.getOrderStatus())) {
                // Status "11" is the only case that makes the deliver button visible.
                orderDetailVu.bottomBtnIsShow(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                orderDetailVu.moreTimeIsShow(View.VISIBLE, View.GONE, View.GONE);
                orderDetailVu.isShowDeliverButton(View.VISIBLE);
                set_time1.setText(UIUtils.getString(R.string.create_time) + orderDetailEntity.getCreateTime());

            } else if ("12".equals(orderDetailEntity.getOrderStatus())) {
                orderDetailVu.bottomBtnIsShow(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                orderDetailVu.moreTimeIsShow(View.VISIBLE, View.VISIBLE, View.GONE);
                orderDetailVu.isShowDeliverButton(View.GONE);
                set_time1.setText(UIUtils.getString(R.string.create_time) + orderDetailEntity.getCreateTime());
                set_time2.setText(UIUtils.getString(R.string.deliver_time) + orderDetailEntity.getDeliverTime());
            }

            // This branch can only hide the activity column; showing it is done in getHasAct, so
            // an order flagged "1" there but with no promotion name still ends up hidden.
            if (orderDetailEntity.getActDetail() != null && ! CommonUtils.isEmpty(orderDetailEntity.getActDetail().getPromName())) {
                activity_name.setText(orderDetailEntity.getActDetail().getPromName());
            } else {
                orderDetailVu.isShowActionCulumn(View.GONE, View.GONE, View.GONE);
            }
        }
    }

    /**
     * 获取该订单是否参加活动
     * @param hasAct
     */
    @Override
    public void getHasAct(String hasAct) {
        isHasAct = hasAct;
        // Values other than "0" and "1" are stored but leave the column's visibility unchanged.
        if ("0".equals(hasAct)) {
            orderDetailVu.isShowActionCulumn(View.GONE, View.GONE, View.GONE);
        } else if ("1".equals(hasAct)) {
            orderDetailVu.isShowActionCulumn(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
    }

    @Override
    public void changePrice(String price) {
        for (int i = 0; i < productDetails.size(); i ++) {
            product = productDetails.get(i);
        }
        if (product != null) {
            product.getNeedToPayAmount();
        }
    }

    @Override
    public void onCallPhone(final String phoneNumber, final String businessId, final String b_memberId) {

        // TextUtils.isEmpty treats both null and "" as empty, so either gives the message and no
        // dialog.
        if (TextUtils.isEmpty(phoneNumber)) {
            orderDetailVu.showMsg(UIUtils.getString(R.string.phone_is_empty));
        } else {
            DialogUtils.getInstance().createChooseDialog(context, UIUtils.getString(R.string.sure_to_make_phone),
                    UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel)).setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                @Override
                public void onClick(ChooseDialog dialog) {
                    // The number is stored before dialling so that a later onSuccess with an
                    // unlisted tag can dial it again.
                    tempPhone = phoneNumber;
                    dialog.dismiss();
                    // The context is cast to Activity here, so this presenter must be built with
                    // an Activity for calls to work.
                    CompatibilityUtils.onCallPhone((Activity) context, phoneNumber);
                    // The statistics request goes out after the dial is started, using the
                    // business and member ids passed into onCallPhone.
                    orderDetailInteractor.addCallStatiStics(businessId, b_memberId);
                }
            }).show();
        }

    }

    @Override
    public void onSuccess(int requestTag, Object data) {

        // Tags 101, 102, 104 and 105 are matched to the detail, cancel, deliver and price-change
        // replies; any other tag falls through to the final branch.
        if (requestTag == 101) { // 获取订单详情信息
            OrderDetailDTO orderDetailDTO = (OrderDetailDTO) data;

            // The view receives the whole DTO; the product rows are then handled separately
            // through the adapter.
            orderDetailVu.setOrderDetailInfo(orderDetailDTO);

            if (orderDetailDTO.getProductDetails().size() > 0) {
                // Products are added to the existing list rather than replacing it, so a second
                // 101 reply on the same presenter shows the earlier rows followed by the new ones.
                productDetails.addAll(orderDetailDTO.getProductDetails());
            }

            // Needs the adapter and list created by initRecyclerView.
            contentRcvAdapter.setData(productDetails);
            contentRcvAdapter.notifyDataSetChanged();


        } else if (requestTag == 102) { // 取消当前订单
            orderDetailVu.cancelOrderSuccess();


        } else if (requestTag == 104) { // 确认已发货
            orderDetailVu.deliverGoodSuccess();


        } else if (requestTag == 105) { // 修改订单价格
            orderDetailVu.alterPriceSuccess();


        } else { // 拨打电话
            // Dials the number saved by the confirm handler in onCallPhone.
            CompatibilityUtils.onCallPhone((Activity) context, tempPhone);

        }

    }

    @Override
    public void onExtraError(int requestTag) {
    }

    @Override
    public void onError(String msg) {
        orderDetailVu.showMsg(msg);
    }

    @Override
    public void onBefore() {
        // onBefore and onAfter bracket each interactor request, so the loading dialog spans the
        // whole call.
        orderDetailVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
       orderDetailVu.hideLoadingDialog();
    }

}
