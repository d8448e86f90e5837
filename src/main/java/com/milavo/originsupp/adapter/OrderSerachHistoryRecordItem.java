/*
 * Renders one search history entry as text and reports a tap with that entry's string through
 * OnClickItem. The listener is set once in setViews, so it reads the record field that handleData
 * overwrites on each bind. That way a tap reports the entry the recycled view currently shows.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;

import kale.adapter.item.AdapterItem;

/**
 * 搜索历史记录
 */

public class OrderSerachHistoryRecordItem implements AdapterItem<String> {
    private TextView serach_name = null;
    private OnClickItem onClickItem = null;
    private Context context;

    public OrderSerachHistoryRecordItem(Context _context, OnClickItem _onClickItem){
        this.context = _context;
        this.onClickItem = _onClickItem;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_order_serach_history_record;
    }

    @Override
    public void bindViews(View root) {
        serach_name = (TextView)root.findViewById(R.id.serach_name);
    }

    @Override
    public void setViews() {
        serach_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null callback makes taps do nothing.
                if (onClickItem!=null){
                    onClickItem.clickItem(record);
                }
            }
        });
    }

    /**
     * Holds the last bound string and is read when the tap happens, not when the view is bound.
     */
    String record = "";
    @Override
    public void handleData(String s, int i) {
        record = s;
        serach_name.setText(s);
    }
    public interface OnClickItem{
        void clickItem(String record);
    }
}
