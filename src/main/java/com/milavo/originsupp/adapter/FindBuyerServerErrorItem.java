/*
 * Draws the server-error placeholder row, whose reload button passes clicks to the listener the
 * adapter supplies; the row shows no entry data.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.ShopInfoDTO;

import kale.adapter.item.AdapterItem;

public class FindBuyerServerErrorItem implements AdapterItem<ShopInfoDTO> {
    private TextView reload_service_busy_btn;
    private final View.OnClickListener listener;

    public FindBuyerServerErrorItem(final View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.load_service_busy;
    }

    @Override
    public void bindViews(View view) {
        reload_service_busy_btn = (TextView) view.findViewById(R.id.reload_service_busy_btn);
    }

    @Override
    public void setViews() {
        // Attached once, when the view is created, because the row has no per-entry content.
        reload_service_busy_btn.setOnClickListener(listener);

    }

    /**
     * Nothing to bind, since the layout is static.
     */
    @Override
    public void handleData(ShopInfoDTO newsInfo, int position) {
    }
}
