/*
 * Draws the no-goods placeholder row, whose button passes clicks to the listener the adapter
 * supplies; the row shows no entry data.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.ShopInfoDTO;

import kale.adapter.item.AdapterItem;

public class FindBuyerNoGoodsItem implements AdapterItem<ShopInfoDTO> {
    private TextView goto_publish_goods_btn;
    private final View.OnClickListener listener;

    public FindBuyerNoGoodsItem(final View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_no_goods;
    }

    @Override
    public void bindViews(View view) {
        goto_publish_goods_btn = (TextView) view.findViewById(R.id.goto_publish_goods_btn);
    }

    @Override
    public void setViews() {
        // The listener is attached once, when the view is created, because nothing in this row
        // changes between binds.
        goto_publish_goods_btn.setOnClickListener(listener);
    }

    /**
     * Nothing to bind, since the layout is static.
     */
    @Override
    public void handleData(ShopInfoDTO newsInfo, int position) {
    }
}
