/*
 * Shows one main product name, always on the unselected button background. Nothing in the bean
 * changes the look, and the row sets no listeners.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.MainProductBean;

import kale.adapter.item.AdapterItem;

public class ShowMainProductItem implements AdapterItem<MainProductBean> {

	private TextView mainProductName=null;
	/**
	 * Holds the bean from the latest handleData call; it is read only inside handleData.
	 */
	private MainProductBean mainProductBean=null;

	@Override
	public int getLayoutResId() {
		return R.layout.item_main_product_new;
	}

	@Override
	public void bindViews(View view) {
		mainProductName=(TextView)view.findViewById(R.id.main_product_name);
	}

	@Override
	public void setViews() {

	}

	@Override
	public void handleData(MainProductBean mainProductItem, int i) {
		mainProductBean=mainProductItem;
		mainProductName.setText(mainProductBean.getMainProductName());
			mainProductName.setBackgroundResource(R.mipmap.icon_unselect_btn_normal);
	}

}
