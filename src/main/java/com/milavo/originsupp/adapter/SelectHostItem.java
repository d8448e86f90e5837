/*
 * Displays the host name of one HostData entry in a single text row; the row sets no listeners of
 * its own.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.HostData;
import com.milavo.originsupp.R;

import kale.adapter.item.AdapterItem;

public class SelectHostItem implements AdapterItem<HostData> {

	private TextView hostTv = null;

	@Override
	public int getLayoutResId() {
		return R.layout.item_select;
	}

	@Override
	public void bindViews(View view) {
		hostTv = (TextView) view.findViewById(R.id.item_select_tv);
	}

	@Override
	public void setViews() {

	}

	@Override
	public void handleData(HostData hostData, int i) {
		hostTv.setText(hostData.getHostName());
	}
}
