/*
 * Adapts a list of orders to an expandable list. Each order is a group header showing buyer and
 * creation time, and each of its product lines is a child row. Child rows show product, quantity
 * and price; only the last child of an order also shows the order totals and an action button
 * whose text and handler depend on the order status. Tapping the header's details button or a
 * child row opens OrderDetailActivity with the order's fields in a Bundle. Views are recycled
 * through GroupHolder and ItemHolder tags, so each bind resets the visibility and listeners it
 * changes.
 */
package com.milavo.originsupp.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.R;
import com.milavo.originsupp.dialog.HintDialog;
import com.milavo.originsupp.http.dto.MainOrderInfoDTO;
import com.milavo.originsupp.ui.activity.OrderDetailActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView外层适配器
 */

public class ExpandableListVIewItemAdapter extends BaseExpandableListAdapter {


    /**
     * Used to inflate layouts, load images and read strings, and cast to Activity when the detail
     * screen is started.
     */
    private Context context = null;
    private String orderState;
    /**
     * Holds the child being bound in getChildView and is overwritten on every call, so click
     * handlers capture the local childItem instead.
     */
    private MainOrderInfoDTO.RecordListEntity.ProductDetailsEntity list_item = null;
    private List<MainOrderInfoDTO.RecordListEntity> list = null;
    /**
     * Handler for the ship button of status "11" orders; it receives the group index through the
     * button's tag.
     */
    private MyClickListener myClickListener;

    /**
     * @param context          上下文
     * @param list             数据源
     * @param orderStatus      订单状态
     * @param MyOptionListener 自定义点击事件
     */
    public ExpandableListVIewItemAdapter(Context context, List<MainOrderInfoDTO.RecordListEntity> list, String orderStatus, MyClickListener MyOptionListener) {
        this.context = context;
        // A null list becomes an empty one, and notifyChanged only assigns non-null lists, so the
        // lookups below always have a list to read.
        this.list = (list == null) ? new ArrayList<MainOrderInfoDTO.RecordListEntity>() : list;
        this.orderState = orderStatus;
        this.myClickListener = MyOptionListener;
    }

    /**
     * * Gets the number of groups.
     *
     * @return the number of groups
     */
    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Replaces the data only when the new list has items. A null or empty list keeps the current
     * orders but still refreshes the view, so this call cannot clear the list.
     */
    public void notifyChanged(List<MainOrderInfoDTO.RecordListEntity> list) {
        if (list != null && !list.isEmpty()) {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    /**
     * * Gets the number of children in a specified group.
     *
     * @return the children count
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for an empty order list or for an order whose product list is null, and
        // otherwise that order's product count; an order with three products has three children.
        return list == null || list.size() <= 0 ? 0 :
                list.get(groupPosition).getProductDetails() == null ?
                        0 :
                        list.get(groupPosition).getProductDetails().size();
    }

    /**
     * Gets the data associated with the given group.
     *
     * @return the group object
     */
    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    /**
     * Gets the data associated with the given child within the given group.
     *
     * @return the child object
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Expects a valid group and child index with a non-null product list; getChildrenCount
        // reports 0 children in the other cases.
        return list.get(groupPosition).getProductDetails().get(childPosition);
    }

    /**
     * Gets the ID for the group at the given position.
     */
    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    /**
     * Gets the ID for the given child within the given group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    /**
     * * Called when a group is expanded.
     *
     * @param groupPosition The group being expanded.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    /**
     * Gets a View that displays the given group.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // The order is read into a final local so the details click handler below can capture it.
        final MainOrderInfoDTO.RecordListEntity order = ((MainOrderInfoDTO.RecordListEntity) getGroup(groupPosition));
        GroupHolder groupholder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_order_head_item, null);

            groupholder = new GroupHolder();
            groupholder.tv_buy_name = (TextView) convertView.findViewById(R.id.sell_name);
            groupholder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
            groupholder.tv_details = (TextView) convertView.findViewById(R.id.details_btn);
            groupholder.llHead = (LinearLayout) convertView.findViewById(R.id.ll_head);
            convertView.setTag(groupholder);
        } else {
            groupholder = (GroupHolder) convertView.getTag();
        }
        groupholder.tv_buy_name.setText(order.getBuyerName());
        groupholder.tv_create_time.setText(order.getCreateTime());
        // A fresh listener is set on every bind, replacing the one for whatever order this
        // recycled header showed before.
        groupholder.tv_details.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", order.getOrderNo());
                bundle.putString("orderstatus", order.getOrderStatus());
                bundle.putString("isact", order.getHasAct());
                bundle.putString("buyid", order.getBuyerId());
                List<MainOrderInfoDTO.RecordListEntity.ProductDetailsEntity> details = order.getProductDetails();
                // Sends the first product's need-to-pay amount, or null when the order has no
                // products; products with amounts "50" and "30" send "50".
                bundle.putString("sum", details == null || details.isEmpty() ? null : details.get(0).getNeedToPayAmount());
                // The cast needs the adapter to have been built with an Activity context.
                ActivityUtils.startActivity((Activity) context, OrderDetailActivity.class, bundle, false);
            }
        });
        return convertView;
    }

    /**
     * * Gets a View that displays the data for the given child within the given
     * group.
     *
     * @param isLastChild Whether the child is the last child within the group.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The click listener below reads the final childItem copy, because the list_item field may
        // point at another row by the time a tap happens.
        list_item = list.get(groupPosition).getProductDetails()
                .get(childPosition);
        final MainOrderInfoDTO.RecordListEntity.ProductDetailsEntity childItem = list_item;
        final MainOrderInfoDTO.RecordListEntity order = ((MainOrderInfoDTO.RecordListEntity) getGroup(groupPosition));

        // Holder lookup runs once per new view; recycled views reuse the holder stored as their
        // tag.
        ItemHolder child_holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_order_footer_item, null);
            child_holder = new ItemHolder();
            child_holder.shop_logo = (ImageView) convertView.findViewById(R.id.order_logo);
            child_holder.shop_introduce = (TextView) convertView.findViewById(R.id.shop_introduce);
            child_holder.buy_sum = (TextView) convertView.findViewById(R.id.buy_amount);
            child_holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            child_holder.sum_money = (TextView) convertView.findViewById(R.id.total_m);
            child_holder.shop_sum = (TextView) convertView.findViewById(R.id.shop_sum);
            child_holder.prepayments = (TextView) convertView.findViewById(R.id.prepayments);
            child_holder.tv_receipt_money = (TextView) convertView.findViewById(R.id.tv_into_moeny);
            child_holder.tv_money_prepayments = (TextView) convertView.findViewById(R.id.tv_shi_yu);
            child_holder.rl_shop_pay_money = (RelativeLayout) convertView.findViewById(R.id.rl_shop_pay_money);
            child_holder.ll_list_item = (LinearLayout) convertView.findViewById(R.id.ll_listview_item);
            child_holder.view_last = convertView.findViewById(R.id.view_last);
            child_holder.img_tag = (ImageView) convertView.findViewById(R.id.imageView_tag);

            convertView.setTag(child_holder);
        } else {
            child_holder = (ItemHolder) convertView.getTag();
        }

        List<MainOrderInfoDTO.RecordListEntity.ProductDetailsEntity> olist = list.get(groupPosition).getProductDetails();

        int count = olist.size();
        // Only the last child shows the divider and the order totals block. For example,
        // childPosition 2 of count 3 gives 3 - 2 = 1. There the receipt button is visible only
        // when the order's hasAct is "0". Earlier children hide all three views.
        if (count - childPosition <= 1) {
            child_holder.view_last.setVisibility(View.VISIBLE);
            child_holder.rl_shop_pay_money.setVisibility(View.VISIBLE);
            if ("0".equals(order.getHasAct())) {
                child_holder.tv_receipt_money.setVisibility(View.VISIBLE);
            } else {
                child_holder.tv_receipt_money.setVisibility(View.GONE);
            }
        } else {
            child_holder.view_last.setVisibility(View.GONE);
            child_holder.rl_shop_pay_money.setVisibility(View.GONE);
            child_holder.tv_receipt_money.setVisibility(View.GONE);
        }
        // Order status picks the button action. "1" shows a hint dialog; "11" hands off to
        // myClickListener; "12", "3" and "8" hide the button. Other statuses hide the button and
        // drop its listener, and "1"/"11" keep the visibility set above.
        if ("1".equals(order.getOrderStatus())) {
            // For status "1" the button shows the collect-money text, and a tap only opens a hint
            // dialog with the payee message.
            child_holder.tv_receipt_money.setText(UIUtils.getString(R.string.shou_money));
            child_holder.tv_receipt_money.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final HintDialog hintDialog = new HintDialog(context);
                    hintDialog.setContentText1(UIUtils.getString(R.string.hint_payee));
                    hintDialog.show();

                }
            });
        } else if ("11".equals(order.getOrderStatus())) {
            child_holder.tv_receipt_money.setText(UIUtils.getString(R.string.fa_huo));
            child_holder.tv_receipt_money.setOnClickListener(myClickListener);
            // MyClickListener casts this tag to Integer. It is the group index of the order.
            child_holder.tv_receipt_money.setTag(groupPosition);
        } else if ("12".equals(order.getOrderStatus())) {
            child_holder.tv_receipt_money.setVisibility(View.GONE);
        } else if ("3".equals(order.getOrderStatus())) {
            child_holder.tv_receipt_money.setVisibility(View.GONE);
        } else if ("8".equals(order.getOrderStatus())) {
            child_holder.tv_receipt_money.setVisibility(View.GONE);
        } else {
            child_holder.tv_receipt_money.setOnClickListener(null);
            child_holder.tv_receipt_money.setVisibility(View.GONE);
        }

        // The tag icon shows for orders whose hasAct is anything other than "0".
        if ("0".equals(order.getHasAct())) {
            child_holder.img_tag.setVisibility(View.GONE);
        } else {
            child_holder.img_tag.setVisibility(View.VISIBLE);
        }

        Glide.with(context)
                .load(list_item.getImageUrl())
                .placeholder(R.mipmap.gys_placehoider)
                .centerCrop()
                .fitCenter()
                .into(child_holder.shop_logo);
        child_holder.shop_introduce.setText(list_item.getProductName());

        // Quantity and unit are formatted through the format_purchase_quantity resource.
        String quantity = context.getString(R.string.format_purchase_quantity,
                list_item.getPurQuantity(), list_item.getUnitName());
        child_holder.buy_sum.setText(quantity);

        // A product-level hasAct of "0" shows the original price and any other value shows the
        // promotional price, both as amount, 元, slash and unit; a price of 12.5 with unit 斤 shows
        // 12.5元/斤.
        if ("0".equals(list_item.getHasAct())) {
            child_holder.price.setText(list_item.getOrgPrice() + "元" + "/"
                    + list_item.getUnitName());
        } else {
            child_holder.price.setText(list_item.getPromPrice() + "元" + "/"
                    + list_item.getUnitName());
        }

        // The item count comes from the order's productNum, not from the number of children
        // listed.
        child_holder.shop_sum.setText("共" + order.getProductNum() + "件商品");
        // The total uses this product's formatted need-to-pay amount, while the prepayment figure
        // below uses the order amount wrapped in an orange font tag and rendered with
        // Html.fromHtml.
        child_holder.sum_money.setText(list_item.getFormatNeedToPayAmount()
                + UIUtils.getString(R.string.yuan));
        // The label reads the payee text when the order's hasAct is "0" and the
        // receivable-prepayment text otherwise.
        if ("0".equals(order.getHasAct())) {

            child_holder.tv_money_prepayments.setText(UIUtils.getString(R.string.fu_payee));
        } else {
            child_holder.tv_money_prepayments.setText(UIUtils.getString(R.string.yingshou_yufu_kuan));
        }
        child_holder.prepayments.setText(Html.fromHtml("<font color='#ff6c00'>" + order.getOrderAmount()
                + "</font>" + UIUtils.getString(R.string.yuan)));

        // Opens the order detail only while the network is available; otherwise the tap does
        // nothing. Unlike the header button, the amount sent is this child's own need-to-pay
        // amount.
        child_holder.ll_list_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", order.getOrderNo());
                    bundle.putString("orderstatus", order.getOrderStatus());
                    bundle.putString("isact", order.getHasAct());
                    bundle.putString("buyid", order.getBuyerId());
                    bundle.putString("sum", childItem.getNeedToPayAmount());
                    ActivityUtils.startActivity((Activity) context, OrderDetailActivity.class, bundle, false);
                }
            }
        });
        return convertView;
    }

    /**
     * * Indicates whether the child and group IDs are stable across changes to
     * the underlying data.
     *
     * @return whether the child and group IDs are stable across changes to the
     * underlying data
     */
    @Override
    public boolean hasStableIds() {

        return true;
    }

    /**
     * Whether the child at the specified position is selectable.
     *
     * @return whether the child at the specified position is selectable
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    /**
     * The Class ItemHolder.
     */
    public static class ItemHolder {

        /**
         * The shop logo
         */
        public ImageView shop_logo;

        /**
         * The shop introduce
         */
        public TextView shop_introduce;

        /**
         * The buy sum
         */
        public TextView buy_sum;

        /**
         * The price
         */
        public TextView price;

        /**
         * The sum money
         */
        public TextView sum_money;

        /**
         * The shop sum
         */
        public TextView shop_sum;

        /**
         * The prepayments
         */
        public TextView prepayments;
        /**
         * The receipt money button
         */
        public TextView tv_receipt_money;
        /**
         * The prepayments label
         */
        public TextView tv_money_prepayments;

        /**
         * The rl_shop_pay_money
         */
        public RelativeLayout rl_shop_pay_money;

        /**
         * The last
         */
        public View view_last;

        /**
         * The img_tag
         */
        public ImageView img_tag;

        /**
         * Clickable body of the child row, wired in getChildView to open the order detail.
         */
        public LinearLayout ll_list_item;
    }

    /**
     * Cached header views, stored as the convertView tag so recycled headers skip findViewById.
     */
    public static class GroupHolder {
        public TextView tv_buy_name;
        public TextView tv_create_time;
        public TextView tv_details;
        public LinearLayout llHead;
    }

    /**
     * Base for the status "11" button handler. It unboxes the view's tag as the group index and
     * passes it to myOnClick with the view, so it must only be attached to views tagged with an
     * Integer, as getChildView does.
     */
    public static abstract class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), v);
        }

        public abstract void myOnClick(int position, View v);
    }
}
