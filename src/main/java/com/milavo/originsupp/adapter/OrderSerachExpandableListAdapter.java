/*
 * Feeds an ExpandableListView of order search results. Each group is an order record showing buyer
 * and creation time, and each child is one product line of that order, with the order total shown
 * under the last product. Tapping a group's details area starts OrderDetailActivity directly,
 * passing the order number, status, activity flag and buyer id in a Bundle, so the constructor's
 * context must be an Activity. notifyChanged refills the held list in place instead of replacing
 * it.
 */
package com.milavo.originsupp.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.milavo.originsupp.http.dto.OrderSerachListDTO.RecordList;
import com.milavo.originsupp.http.dto.OrderSerachListDTO.RecordList.ProductDetails;
import com.milavo.originsupp.ui.activity.OrderDetailActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderSerachExpandableListAdapter extends BaseExpandableListAdapter {
	/**
	 * Used to inflate rows, as Glide's context, and cast to Activity when the detail screen is
	 * started.
	 */
	private Context context;
	/**
	 * Keeps the list object passed to the constructor; notifyChanged clears and refills that same
	 * object, so the caller's list changes with it.
	 */
	private List<RecordList> recordList = null;

	public OrderSerachExpandableListAdapter(Context _context, List<RecordList> data) {
		this.context = _context;
		recordList = data == null ? new ArrayList<RecordList>() : data;
	}

	public void notifyChanged(List<RecordList> data) {

		// Clearing first means null or empty data empties the adapter; for example, passing an
		// empty list after 10 records leaves 0 groups.
		recordList.clear();
		if (data != null && !data.isEmpty()) {
			recordList.addAll(data);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return recordList == null ? 0 : recordList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (recordList == null || recordList.size() <= 0)
			return 0;
		// A record whose product list is null shows no children.
		return recordList.get(groupPosition).getProductDetails() == null ? 0 : recordList.get(groupPosition).getProductDetails().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return recordList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return recordList.get(groupPosition).getProductDetails().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		// This local shadows the field. The click listener below captures it, so each row's
		// listener opens the order that row shows.
		final RecordList recordList = (RecordList) getGroup(groupPosition);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_search_group_item, null);
			groupHolder = new GroupHolder();
			groupHolder.tv_buy_name = (TextView) convertView.findViewById(R.id.sell_name);
			groupHolder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
			groupHolder.details_ll_btn = (LinearLayout) convertView.findViewById(R.id.details_ll_btn);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}

		groupHolder.tv_buy_name.setText(recordList.getBuyerName());
		groupHolder.tv_create_time.setText(recordList.getCreateTime());

		// A new listener is created on every bind and replaces the one left on a recycled view.
		groupHolder.details_ll_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// OrderDetailActivity receives these four values under exactly these keys.
				bundle.putString("orderNo", recordList.getOrderNo());
				bundle.putString("orderstatus", recordList.getOrderStatus());
				bundle.putString("isact", recordList.getHasAct());
				bundle.putString("buyid", recordList.getBuyerId());
				ActivityUtils.startActivity((Activity) context, OrderDetailActivity.class, bundle, false);
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ItemHolder itemHolder;
		final ProductDetails productDetail_item = recordList.get(groupPosition).getProductDetails().get(childPosition);
		final RecordList order = (RecordList) getGroup(groupPosition);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_serach_child_item, null);
			itemHolder = new ItemHolder();

			itemHolder.shop_logo = (ImageView) convertView.findViewById(R.id.order_logo);
			itemHolder.shop_introduce = (TextView) convertView.findViewById(R.id.shop_introduce);
			itemHolder.buy_sum = (TextView) convertView.findViewById(R.id.buy_amount);
			itemHolder.price = (TextView) convertView.findViewById(R.id.tv_price);
			itemHolder.sum_money = (TextView) convertView.findViewById(R.id.total_m);
			itemHolder.shop_sum = (TextView) convertView.findViewById(R.id.shop_sum);
			itemHolder.prepayments = (TextView) convertView.findViewById(R.id.prepayments);
			itemHolder.tv_money_prepayments = (TextView) convertView.findViewById(R.id.tv_shi_yu);
			itemHolder.rl_shop_pay_money = (RelativeLayout) convertView.findViewById(R.id.rl_shop_pay_money);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}

		List<ProductDetails> entityList = recordList.get(groupPosition).getProductDetails();
		int count = entityList.size();
		// With 2 products, child 0 gives 2-0=2 and hides the pay block, while child 1 gives 1 and
		// shows it. Both branches set visibility so recycled views don't keep the previous state.
		if (count - childPosition > 1) {
			itemHolder.rl_shop_pay_money.setVisibility(View.GONE);
		} else {
			itemHolder.rl_shop_pay_money.setVisibility(View.VISIBLE);
		}
		Glide.with(context).load(productDetail_item.getImageUrl()).placeholder(R.mipmap.gys_placehoider).centerCrop().fitCenter().into(itemHolder.shop_logo);
		itemHolder.shop_introduce.setText(productDetail_item.getProductName());

		String quantity = context.getString(R.string.format_purchase_quantity, productDetail_item.getPurQuantity(), productDetail_item.getUnitName());
		itemHolder.buy_sum.setText(quantity);
		// The product flag picks the price: "0" shows the original price, and any other value,
		// null included, shows the promotional price.
		if ("0".equals(productDetail_item.getHasAct())) {
			itemHolder.price.setText(productDetail_item.getOrgPrice() + "元/" + productDetail_item.getUnitName());
		} else {
			itemHolder.price.setText(productDetail_item.getPromPrice() + "元/" + productDetail_item.getUnitName());
		}
		itemHolder.shop_sum.setText("共" + order.getProductNum() + "件商品");
		// Shows the raw need-to-pay amount, without the yuan suffix that the price and order
		// amount lines add.
		itemHolder.sum_money.setText(productDetail_item.getNeedToPayAmount());
		// The order-level flag picks the label: fu_money for "0", and shou_money for any other
		// value.
		if ("0".equals(order.getHasAct())) {
			itemHolder.tv_money_prepayments.setText(UIUtils.getString(R.string.fu_money));
		} else {
			itemHolder.tv_money_prepayments.setText(UIUtils.getString(R.string.shou_money));
		}
		itemHolder.prepayments.setText(order.getOrderAmount() + "元");
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Cached in the group view's tag. Its private fields are still reachable from the adapter
	 * because the holder is nested in the same top-level class.
	 */
	public static class GroupHolder {
		private LinearLayout details_ll_btn;
		public TextView tv_buy_name;
		private TextView tv_create_time;
	}

	public static class ItemHolder {

		public ImageView shop_logo;
		public TextView shop_introduce;
		public TextView buy_sum;
		public TextView price;
		public TextView sum_money;
		public TextView shop_sum;
		public TextView prepayments;
		public TextView tv_money_prepayments;

		public RelativeLayout rl_shop_pay_money;
	}
}
