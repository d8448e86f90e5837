/*
 * Binds a String into the single text view of item_common_textview, showing it exactly as given,
 * with no click handling.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;

import kale.adapter.item.AdapterItem;

public class TextItem implements AdapterItem<String> {

	private TextView item_common_textview_tv = null;

	@Override
	public int getLayoutResId() {
		return R.layout.item_common_textview;
	}

	@Override
	public void bindViews(View view) {
		item_common_textview_tv = (TextView) view.findViewById(R.id.item_common_textview_tv);
	}

	@Override
	public void setViews() {

	}

	@Override
	public void handleData(String model, int position) {
		item_common_textview_tv.setText(model);
	}
}
