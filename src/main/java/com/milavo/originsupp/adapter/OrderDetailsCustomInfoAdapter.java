/*
 * Feeds an ExpandableListView in which each group is one order record (buyer name, creation time,
 * details button) and each child is one of that order's product lines. Order-level values such as
 * product count, order amount and the activity flag are bound on every child, but the summary
 * block is made visible only under the last child of a group. The details button and each child
 * row both send clicks to one GroupClickListener, passing the group index through the view tag, so
 * the owner looks the order up in its own data. The records list is held by reference and swapped
 * by notifyChanged.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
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
import com.milavo.originsupp.http.dto.MainOrderInfoDTO.RecordListEntity;
import com.milavo.originsupp.http.dto.MainOrderInfoDTO.RecordListEntity.ProductDetailsEntity;
import com.milavo.originsupp.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailsCustomInfoAdapter extends BaseExpandableListAdapter {

	/**
	 * Never null after construction, because a null constructor argument becomes an empty list and
	 * notifyChanged ignores null or empty data.
	 */
	private List<RecordListEntity> list = null;
	private GroupClickListener groupclick = null;
	private Context context;

	private String orderStatus;

	public OrderDetailsCustomInfoAdapter(Context context, List<RecordListEntity> data,String orderStatus,GroupClickListener mGrouopClick) {
		this.context = context;
		list = data == null ? new ArrayList<RecordListEntity>() : data;
		this.orderStatus = orderStatus;
		groupclick = mGrouopClick;
	}

	@Override
	public int getGroupCount() {
		return list == null ? 0 : list.size();
	}

	/**
	 * Replaces the list only when data has elements. Passing null or an empty list keeps the
	 * current records and still triggers a redraw, so this method cannot clear the list.
	 */
	public void notifyChanged(List<RecordListEntity> data) {
		if (data != null && !data.isEmpty()) {
			list = data;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (list == null || list.size() <= 0)
			return 0;
		// A group whose product list is null shows no children instead of failing.
		return list.get(groupPosition).getProductDetails() == null ? 0 : list.get(groupPosition).getProductDetails().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Expects a non-null product list. For groups with a null list, getChildrenCount reports 0
		// children.
		return list.get(groupPosition).getProductDetails().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are the group positions. Child ids restart at 0 in each group, so they are
		// unique only within a group.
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
	public void onGroupExpanded(int groupPosition) {
		
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {

		GroupHolder groupHolder;
		final RecordListEntity order = (RecordListEntity) getGroup(groupPosition);

		// Views are inflated and looked up only for a fresh view; a recycled view carries its
		// holder in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_order_head_item, null);
			groupHolder = new GroupHolder();

			groupHolder.tv_buy_name = (TextView) convertView
					.findViewById(R.id.sell_name);
			groupHolder.tv_create_time = (TextView) convertView
					.findViewById(R.id.tv_create_time);
			groupHolder.tv_details = (TextView) convertView
					.findViewById(R.id.details_btn);

			groupHolder.llHead = (LinearLayout) convertView
					.findViewById(R.id.ll_head);

			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		groupHolder.tv_buy_name.setText(order.getBuyerName());
		groupHolder.tv_create_time.setText(order.getCreateTime());
		// The shared listener is set again and the tag overwritten on every bind, so a recycled
		// button reports the group it now shows. GroupClickListener casts this tag to Integer.
		groupHolder.tv_details.setOnClickListener(groupclick);
		groupHolder.tv_details.setTag(groupPosition);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ItemHolder itemHolder;
		final ProductDetailsEntity list_item = list.get(groupPosition).getProductDetails().get(
				childPosition);
		final RecordListEntity order = (RecordListEntity) getGroup(groupPosition);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_details_custom, null);
			itemHolder = new ItemHolder();
			itemHolder.shop_logo = (ImageView) convertView
					.findViewById(R.id.order_logo);
			itemHolder.shop_introduce = (TextView) convertView
					.findViewById(R.id.shop_introduce);
			itemHolder.buy_sum = (TextView) convertView
					.findViewById(R.id.buy_amount);
			itemHolder.price = (TextView) convertView
					.findViewById(R.id.tv_price);
			itemHolder.sum_money = (TextView) convertView
					.findViewById(R.id.total_m);
			itemHolder.shop_sum = (TextView) convertView
					.findViewById(R.id.shop_sum);
			itemHolder.prepayments = (TextView) convertView
					.findViewById(R.id.prepayments);
			itemHolder.tv_money_prepayments = (TextView) convertView
					.findViewById(R.id.tv_shi_yu);
			itemHolder.rl_shop_pay_money = (RelativeLayout) convertView
					.findViewById(R.id.rl_shop_pay_money);
			itemHolder.ll_list_item = (LinearLayout) convertView
					.findViewById(R.id.ll_listview_item);
			itemHolder.view_last = convertView.findViewById(R.id.view_last);
			itemHolder.img_tag = (ImageView)convertView.findViewById(R.id.imageView_tag);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		// Footer test: with 3 products, child 0 gives 3-0=3 and child 1 gives 3-1=2, both above 1,
		// so the divider and pay block stay hidden. Child 2 gives 1 and shows them. Both branches
		// set visibility, so recycled views don't keep the old state.
		List<ProductDetailsEntity> entityList =  list.get(groupPosition).getProductDetails();
		int count = entityList.size();
		if(count-childPosition>1){
			itemHolder.view_last.setVisibility(View.GONE);
			itemHolder.rl_shop_pay_money.setVisibility(View.GONE);
		}else{
			itemHolder.view_last.setVisibility(View.VISIBLE);
			itemHolder.rl_shop_pay_money.setVisibility(View.VISIBLE);
		}
		
		// The order-level flag, not the product's, controls the tag image. Only "0" hides it; null
		// or any other value shows it.
		if("0".equals(order.getHasAct())){
			itemHolder.img_tag.setVisibility(View.GONE);
		}else{
			itemHolder.img_tag.setVisibility(View.VISIBLE);
		}
		
		Glide.with(context).load(list_item.getImageUrl()).placeholder(R.mipmap.gys_placehoider).centerCrop().fitCenter().into(itemHolder.shop_logo);
		itemHolder.shop_introduce.setText(list_item.getProductName());

		String quantity = context.getString(R.string.format_purchase_quantity, list_item.getPurQuantity(), list_item.getUnitName());
		itemHolder.buy_sum.setText(quantity);

		// The product-level flag picks the price. "0" uses the original price, and anything else,
		// null included, uses the promotional price, shown as price + "元/" + unit.
		if ("0".equals(list_item.getHasAct())) {
			itemHolder.price.setText(list_item.getOrgPrice() + "元/" + list_item.getUnitName());
		} else {
			itemHolder.price.setText(list_item.getPromPrice() + "元/" + list_item.getUnitName());
		}

		// Product count and order amount come from the group, so every child of an order gets the
		// same values; they show only on the last child, where the pay block is visible.
		itemHolder.shop_sum.setText("共" + order.getProductNum() + "件商品");
		itemHolder.sum_money.setText(list_item.getFormatNeedToPayAmount() + UIUtils.getString(R.string.yuan));
		// The order flag picks the label beside the amount: fu_payee for "0", and
		// yingshou_yufu_kuan for any other value.
		if ("0".equals(order.getHasAct())) {
			itemHolder.tv_money_prepayments.setText(UIUtils.getString(R.string.fu_payee));
		} else {
			itemHolder.tv_money_prepayments.setText(UIUtils.getString(R.string.yingshou_yufu_kuan));
		}

		// Html.fromHtml colours only the order amount through the font tag and appends the yuan
		// suffix in the default colour.
		itemHolder.prepayments.setText(Html.fromHtml("<font color='#ff6c00'>" + order.getOrderAmount() + "</font>" + UIUtils.getString(R.string.yuan)));

		// A tap anywhere on a product row goes to the same listener as the group's details button.
		itemHolder.ll_list_item.setOnClickListener(groupclick);
		// Child rows tag groupPosition like the details button, so myOnClick receives the order's
		// group index.
		itemHolder.ll_list_item.setTag(groupPosition);

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Stored in the group view's tag so recycled group rows skip findViewById.
	 */
	public static class GroupHolder {
		public LinearLayout llHead;
		public TextView tv_buy_name;
		public TextView tv_create_time;
		public TextView tv_details;
	}

	/**
	 * One instance per inflated child view, stored in its tag and reused whenever that view is
	 * recycled.
	 */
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
		public LinearLayout ll_list_item;
		public View view_last;
		public ImageView img_tag;
	}
	

	/**
	 * Turns a click into myOnClick(position, view) by reading the clicked view's tag. Every view
	 * using this listener must carry an Integer tag, as both binding methods set, or the cast
	 * fails; a null tag fails when it is unboxed.
	 */
	public static abstract class GroupClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			myOnClick((Integer) v.getTag(), v);
		}

		public abstract void myOnClick(int position, View v);
	}

}
