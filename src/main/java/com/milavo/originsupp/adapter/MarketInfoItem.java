/*
 * Renders one selectable market as a checkbox and a name, coloured orange when checked and black
 * when not. handleData sets the box from MarketInfo.isChecked and stores the position and record
 * for the listeners. A tap on the checkbox or on the whole row reports the position and new state
 * through MarketInfoClick, then recolours the name.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.MarketDto;

import kale.adapter.item.AdapterItem;

//市场列表中的item，点击切换选中状态
public class MarketInfoItem implements AdapterItem<MarketDto.MarketInfo> {

    private Context context;
    private LinearLayout market_item_ll;
    private CheckBox item_market_cb;
    private TextView market_name;
    /**
     * This is the position from the latest handleData, reported to MarketInfoClick on every tap.
     */
    private int clickPostion = 0;
    private MarketDto.MarketInfo marketInfo = null;
    private MarketInfoClick marketInfoClick = null;

    public MarketInfoItem(Context mContext, MarketInfoClick marketInfoClick) {
        this.context = mContext;
        this.marketInfoClick = marketInfoClick;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_market_info;
    }

    @Override
    public void bindViews(View root) {
        market_item_ll = (LinearLayout) root.findViewById(R.id.market_item_ll);
        item_market_cb = (CheckBox) root.findViewById(R.id.item_market_cb);
        market_name = (TextView) root.findViewById(R.id.market_name);
    }

    @Override
    public void setViews() {
        // By the time this runs the checkbox has already toggled itself. This path reports the
        // box's state and recolours the name without calling marketInfo.setChecked.
        item_market_cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                marketInfoClick.click(clickPostion, item_market_cb.isChecked());
                if (item_market_cb.isChecked()) {
                    market_name.setTextColor(context.getResources().getColor(R.color.orange_ff6c00));
                } else {
                    market_name.setTextColor(context.getResources().getColor(R.color.black_text));
                }
            }
        });

        market_item_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A row tap flips the model from the box's current state, then copies it back to
                // the box. For example, an unchecked box sets marketInfo to true, checks the box
                // and calls click(position, true).
                if (!item_market_cb.isChecked()) {
                    marketInfo.setChecked(true);
                } else {
                    marketInfo.setChecked(false);
                }
                item_market_cb.setChecked(marketInfo.isChecked());
                marketInfoClick.click(clickPostion, marketInfo.isChecked());
                if (item_market_cb.isChecked()) {
                    market_name.setTextColor(context.getResources().getColor(R.color.orange_ff6c00));
                } else {
                    market_name.setTextColor(context.getResources().getColor(R.color.black_text));
                }
            }
        });
    }

    @Override
    public void handleData(MarketDto.MarketInfo marketInfo, int position) {
        this.marketInfo = marketInfo;
        this.clickPostion = position;
        // The box is set before the colour is chosen because the colour is read back from the box,
        // not from the model.
        item_market_cb.setChecked(marketInfo.isChecked());
        market_name.setText(marketInfo.getMarketName());
        if (item_market_cb.isChecked()) {
            market_name.setTextColor(context.getResources().getColor(R.color.orange_ff6c00));
        } else {
            market_name.setTextColor(context.getResources().getColor(R.color.black_text));
        }
    }

    public interface MarketInfoClick {
        void click(int position, boolean isChecked);
    }
}
