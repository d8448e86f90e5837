/*
 * Shows a category name with one of three backgrounds, checked in order. The main category gets
 * icon_btn_normal, otherwise isCheck == 1 gets icon_btn_selected, and any other case gets the
 * unselected background.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.CategoryDTO;

import kale.adapter.item.AdapterItem;

public class ShopOtherCategoryItem implements AdapterItem<CategoryDTO> {

	TextView textView;

	@Override
	public int getLayoutResId() {
		return R.layout.item_shop_category;
	}

	@Override
	public void bindViews(View view) {
		textView = (TextView) view.findViewById(R.id.tv_cate_name);
	}

	@Override
	public void setViews() {

	}

	@Override
	public void handleData(CategoryDTO categoryDTO, int i) {
		textView.setText(categoryDTO.getCateName());
		// The main-category test comes first, so a category that is both main and checked shows
		// the normal background, not the selected one.
		if (categoryDTO.isMainIsSelected()) {
			textView.setBackgroundResource(R.mipmap.icon_btn_normal);
		} else if (categoryDTO.isCheck == 1) {
			textView.setBackgroundResource(R.mipmap.icon_btn_selected);
		} else {
			textView.setBackgroundResource(R.mipmap.icon_unselect_btn_normal);
		}
	}
}
