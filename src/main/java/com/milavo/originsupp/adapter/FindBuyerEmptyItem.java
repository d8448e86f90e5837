/*
 * Draws the no-data row, putting the placeholder entry's message into the empty-state layout.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.ShopInfoDTO;

import kale.adapter.item.AdapterItem;

public class FindBuyerEmptyItem implements AdapterItem<ShopInfoDTO> {
    private TextView not_data_instruct;

    @Override
    public int getLayoutResId() {
        return R.layout.load_not_data;
    }

    @Override
    public void bindViews(View view) {
        not_data_instruct = (TextView) view.findViewById(R.id.not_data_instruct);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(ShopInfoDTO newsInfo, int position) {
        // viewText is the message that FindBuyAdapter.setDataEmptyView stored in the placeholder
        // entry.
        not_data_instruct.setText(newsInfo.viewText);
    }
}
