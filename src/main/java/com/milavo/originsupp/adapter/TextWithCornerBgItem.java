/*
 * Binds a String into a text view exactly as TextItem does, but inflates
 * item_common_with_corner_bg_textview, so only that layout's look differs; no listeners are set.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;

import kale.adapter.item.AdapterItem;

public class TextWithCornerBgItem implements AdapterItem<String> {

	private TextView item_common_textview_tv = null;

	@Override
	public int getLayoutResId() {
		return R.layout.item_common_with_corner_bg_textview;
	}

	@Override
	public void bindViews(View view) {
		item_common_textview_tv = (TextView) view.findViewById(R.id.item_common_with_corner_bg_tv);
	}

	@Override
	public void setViews() {

	}

	@Override
	public void handleData(String model, int position) {
		item_common_textview_tv.setText(model);
	}
}
