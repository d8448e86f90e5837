/*
 * Shows a market's name in a single text view. It has no listeners, and handleData only sets the
 * name.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.MarketDto;

import kale.adapter.item.AdapterItem;

public class MarketSelectedItem implements AdapterItem<MarketDto.MarketInfo> {

    TextView textView;
    @Override
    public int getLayoutResId() {
        // This reuses the category row layout, so the layout has to contain tv_cate_name for
        // bindViews to find.
        return R.layout.item_shop_category;
    }

    @Override
    public void bindViews(View root) {
        textView = (TextView) root.findViewById(R.id.tv_cate_name);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(MarketDto.MarketInfo categoryDTO, int i) {
        textView.setText(categoryDTO.getMarketName());
    }
}
