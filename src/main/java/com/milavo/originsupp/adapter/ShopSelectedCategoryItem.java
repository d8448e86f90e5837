/*
 * Shows a category name as a toggle chip. isCheck == 1 draws white text on the highlight
 * background, and any other value draws gray text on the normal background.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.CategoryDTO;
import com.milavo.originsupp.util.UIUtils;

import kale.adapter.item.AdapterItem;

public class ShopSelectedCategoryItem implements AdapterItem<CategoryDTO> {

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
		
		// Text colour and background are set together in both branches, so a reused row never
		// mixes one state's colour with the other state's background.
		if(1 == categoryDTO.isCheck){
			textView.setTextColor(UIUtils.getColor(R.color.white));
			textView.setBackgroundResource(R.mipmap.icon_shop_btn_highlight);
		} else {
			textView.setTextColor(UIUtils.getColor(R.color.gray_777777));
			textView.setBackgroundResource(R.mipmap.icon_shop_btn_normal);
		}
	}
}
