/*
 * Shows a category's name with the number of its products in parentheses, so a category with 3
 * products shows "(3)"; the row sets no listeners.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.GoodsDTO;

import kale.adapter.item.AdapterItem;

public class SalingProductNameItem implements AdapterItem<GoodsDTO> {

	private TextView item_name = null;
	private TextView item_num = null;

	@Override
	public int getLayoutResId() {
		return R.layout.item_product_name;
	}

	@Override
	public void bindViews(View view) {
		item_name = (TextView) view.findViewById(R.id.item_name);
		item_num = (TextView) view.findViewById(R.id.item_num);
	}

	@Override
	public void setViews() {

	}

	@Override
	public void handleData(GoodsDTO goodsDTO, int position) {
		item_name.setText(goodsDTO.getCateName());
		// The count is the size of getProductList(), so that list must be non-null.
		item_num.setText("(" + goodsDTO.getProductList().size() + ")");
	}
}
