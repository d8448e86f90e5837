/*
 * Draws the no-network placeholder row, whose reload button passes clicks to the listener the
 * adapter supplies; the row shows no entry data.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.ShopInfoDTO;

import kale.adapter.item.AdapterItem;

public class FindBuyerNoNetItem implements AdapterItem<ShopInfoDTO> {
    private TextView reload_not_net_btn;
    private final View.OnClickListener listener;

    public FindBuyerNoNetItem(final View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.load_not_net;
    }

    @Override
    public void bindViews(View view) {
        reload_not_net_btn = (TextView) view.findViewById(R.id.reload_not_net_btn);
    }

    @Override
    public void setViews() {
        // Attached once, when the view is created, because the row has no per-entry content.
        reload_not_net_btn.setOnClickListener(listener);

    }

    /**
     * Nothing to bind, since the layout is static.
     */
    @Override
    public void handleData(ShopInfoDTO newsInfo, int position) {
    }
}
