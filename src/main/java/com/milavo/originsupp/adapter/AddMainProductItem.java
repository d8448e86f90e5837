/*
 * Renders one cell of an editable main-product grid and routes its two clicks to the page's
 * callbacks. handleData keeps the bound bean and position in fields, and the listeners set in
 * setViews read those fields, so a click refers to the most recently bound bean. A type 1 bean
 * shows the "+ add" text on the unselected background, and a tap on its name reaches
 * MainProductItem.clickSelectItem. Any other type shows the product name on the selected
 * background with its delete icon, whose tap goes to DelItem.clickDelItem with the stored
 * position.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.MainProductBean;

import kale.adapter.item.AdapterItem;

/**
 * 可编辑的主营产品格子。type 0 是已填的产品名（带删除按钮），type 1 是末尾的"添加"格子。
 */
public class AddMainProductItem implements AdapterItem<MainProductBean> {

	private Context context = null;
	private TextView item_add_main_product_name_tv = null;
	private ImageView item_add_main_product_del_iv = null;
	private MainProductBean mainProductBean = null;
	private int position = 0;
	private MainProductItem mainProductItem = null;
	private DelItem delItem = null;

	public AddMainProductItem(Context context, MainProductItem mainProductItem, DelItem delItem) {
		this.context = context;
		this.mainProductItem = mainProductItem;
		this.delItem = delItem;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.item_add_main_product;
	}

	@Override
	public void bindViews(View view) {
		item_add_main_product_name_tv = (TextView) view.findViewById(R.id.item_add_main_product_name_tv);
		item_add_main_product_del_iv = (ImageView) view.findViewById(R.id.item_add_main_product_del_iv);
	}

	@Override
	public void setViews() {
		item_add_main_product_name_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 只有"添加"格子响应点击
				if (mainProductBean != null && 1 == mainProductBean.getType()) {
					mainProductItem.clickSelectItem(mainProductBean);
				}
			}
		});
		item_add_main_product_del_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No type check is needed here: an INVISIBLE view receives no touches, so only
				// product cells, where the icon is visible, reach this call.
				delItem.clickDelItem(mainProductBean, position);
			}
		});
	}

	@Override
	public void handleData(MainProductBean mainProductBean, int position) {
		this.mainProductBean = mainProductBean;
		this.position = position;
		// Any type other than 1, including 0, is drawn as a filled product cell.
		if (1 == mainProductBean.getType()) {
			item_add_main_product_name_tv.setText("+ " + context.getString(R.string.add));
			item_add_main_product_name_tv.setBackgroundResource(R.mipmap.icon_unselect_btn_normal);
			// 保留位置，格子大小一致
			item_add_main_product_del_iv.setVisibility(View.INVISIBLE);
		} else {
			item_add_main_product_name_tv.setText(mainProductBean.getMainProductName());
			item_add_main_product_name_tv.setBackgroundResource(R.mipmap.icon_btn_selected);
			item_add_main_product_del_iv.setVisibility(View.VISIBLE);
		}
	}

	public interface MainProductItem {
		void clickSelectItem(MainProductBean mainProductBean);
	}

	public interface DelItem {
		void clickDelItem(MainProductBean mainProductBean, int position);
	}
}
