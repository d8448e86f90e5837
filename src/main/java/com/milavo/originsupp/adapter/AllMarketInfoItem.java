/*
 * Shows one market's name in the all-markets list and reports a tap on the whole row to
 * MarketInfoClick. handleData stores the bound market and sets its name. The row listener
 * installed in setViews reads that stored market when tapped. It does nothing before any market
 * has been bound or when no callback was given.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.MarketDto;

import kale.adapter.item.AdapterItem;

/**
 * 全部市场列表中的一行，点击把该市场交给 MarketInfoClick
 */
public class AllMarketInfoItem implements AdapterItem<MarketDto.MarketInfo> {

    private Context context = null;
    private LinearLayout item_all_market_ll = null;
    private TextView item_all_market_name_tv = null;
    private MarketDto.MarketInfo marketInfo = null;
    private MarketInfoClick marketInfoClick = null;

    public AllMarketInfoItem(Context mContext, MarketInfoClick marketInfoClick) {
        this.context = mContext;
        this.marketInfoClick = marketInfoClick;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_all_market_info;
    }

    @Override
    public void bindViews(View root) {
        item_all_market_ll = (LinearLayout) root.findViewById(R.id.item_all_market_ll);
        item_all_market_name_tv = (TextView) root.findViewById(R.id.item_all_market_name_tv);
    }

    @Override
    public void setViews() {
        // 监听只设一次，点击时读取最近一次绑定的市场
        item_all_market_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marketInfo != null && marketInfoClick != null) {
                    marketInfoClick.itemClick(marketInfo);
                }
            }
        });
    }

    @Override
    public void handleData(MarketDto.MarketInfo marketInfo, int position) {
        // Replaces the market from any earlier bind, so a reused row reports the market it now
        // shows, not the one it showed before.
        this.marketInfo = marketInfo;
        item_all_market_name_tv.setText(marketInfo.getMarketName());
    }

    public interface MarketInfoClick {
        void itemClick(MarketDto.MarketInfo marketInfo);
    }
}
