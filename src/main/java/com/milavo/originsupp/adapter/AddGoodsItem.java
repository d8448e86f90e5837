package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.AddGoodDTO;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.UIUtils;

import kale.adapter.item.AdapterItem;

/**
 * 参加活动时可选商品的一行：商品名、活动价、库存和"添加/取消"按钮。
 * 价格、库存和按钮的点击都交给 AddGoodsI，由页面决定已添加的商品是否还能修改。
 */
public class AddGoodsItem implements AdapterItem<AddGoodDTO.RecordListEntity>, View.OnClickListener {

	private TextView item_add_goods_name_tv = null;
	private TextView item_add_goods_price_tv = null;
	private TextView item_add_goods_stock_tv = null;
	private TextView item_add_goods_add_tv = null;

	/**
	 * Set by handleData; onClick returns at once until a row has been bound.
	 */
	private AddGoodDTO.RecordListEntity entity = null;
	private int position = 0;
	private AddGoodsI addGoodsI = null;

	public interface AddGoodsI {
		/**
		 * 修改库存
		 */
		void modifyStock(int position, double defaultStock);

		/**
		 * 添加或取消商品
		 */
		void addOrCancelGood(int position);

		/**
		 * 修改价格
		 */
		void modifyPrice(int position, double defaultPrice);
	}

	public AddGoodsItem(AddGoodsI addGoodsI) {
		this.addGoodsI = addGoodsI;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.item_add_goods;
	}

	@Override
	public void bindViews(View view) {
		item_add_goods_name_tv = (TextView) view.findViewById(R.id.item_add_goods_name_tv);
		item_add_goods_price_tv = (TextView) view.findViewById(R.id.item_add_goods_price_tv);
		item_add_goods_stock_tv = (TextView) view.findViewById(R.id.item_add_goods_stock_tv);
		item_add_goods_add_tv = (TextView) view.findViewById(R.id.item_add_goods_add_tv);
	}

	@Override
	public void setViews() {
		item_add_goods_price_tv.setOnClickListener(this);
		item_add_goods_stock_tv.setOnClickListener(this);
		item_add_goods_add_tv.setOnClickListener(this);
	}

	@Override
	public void handleData(AddGoodDTO.RecordListEntity recordListEntity, int position) {
		this.entity = recordListEntity;
		this.position = position;
		item_add_goods_name_tv.setText(recordListEntity.getProductName());
		// An empty price shows as "0.00"; any other string is shown as given, without formatting.
		item_add_goods_price_tv.setText(CommonUtils.isEmpty(recordListEntity.getPrice()) ? "0.00" : recordListEntity.getPrice());
		item_add_goods_stock_tv.setText(CommonUtils.isEmpty(recordListEntity.getStockCount()) ? "0.00" : recordListEntity.getStockCount());
		// 已添加的商品显示"取消"，价格和库存不可再改
		if (recordListEntity.isAdded()) {
			item_add_goods_add_tv.setText(UIUtils.getString(R.string.cancel));
			item_add_goods_add_tv.setSelected(true);
			// A disabled view delivers no clicks, so modifyPrice and modifyStock are not reached
			// from a row whose good is already added.
			item_add_goods_price_tv.setEnabled(false);
			item_add_goods_stock_tv.setEnabled(false);
		} else {
			item_add_goods_add_tv.setText(UIUtils.getString(R.string.add));
			item_add_goods_add_tv.setSelected(false);
			item_add_goods_price_tv.setEnabled(true);
			item_add_goods_stock_tv.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		if (entity == null || addGoodsI == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.item_add_goods_price_tv:
			// The value comes from the entity's string, not from the shown text; for example "
			// 12.5 " arrives as 12.5 and "abc" arrives as 0.
			addGoodsI.modifyPrice(position, toDouble(entity.getPrice()));
			break;
		case R.id.item_add_goods_stock_tv:
			addGoodsI.modifyStock(position, toDouble(entity.getStockCount()));
			break;
		case R.id.item_add_goods_add_tv:
			// Only the position is passed; the page decides whether this adds or cancels.
			addGoodsI.addOrCancelGood(position);
			break;
		default:
			break;
		}
	}

	/**
	 * 价格、库存是字符串，空或不是数字时按 0 处理
	 */
	private double toDouble(String value) {
		if (CommonUtils.isEmpty(value)) {
			return 0;
		}
		try {
			// trim lets values with surrounding spaces parse, so " 12.50 " gives 12.5 instead of
			// falling into the catch.
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
