/*
 * Adapter for a scrolling list of new market names that also implements
 * AutoScrollListView.AutoScroll, telling the view how many rows stay fixed and how tall a row is.
 * A row is inflated only when none is given to reuse, with its TextView cached in a ViewHolder
 * tag, and rebinding sets only the market name.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.MarketDto;
import com.milavo.originsupp.util.DevicesUtil;
import com.milavo.originsupp.view.AutoScrollListView;

import java.util.List;

/**
 * 首页"新开市场"自动滚动列表的适配器，每行一个市场名。
 * 同时告诉 AutoScrollListView 固定显示几行、每行多高。
 */
public class NewMarketDynamicAdapter extends BaseAdapter implements AutoScrollListView.AutoScroll {
    private List<MarketDto.MarketInfo> datas = null;//数据
    private Context mContext = null;

    public NewMarketDynamicAdapter(List<MarketDto.MarketInfo> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    /**
     * Replaces the list by reference and refreshes; a null list gives zero rows.
     */
    public void setDatas(List<MarketDto.MarketInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_market_dynamic, null);
            holder.new_market_dynamic_name_tv = (TextView) convertView.findViewById(R.id.new_market_dynamic_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.new_market_dynamic_name_tv.setText(datas.get(position).getMarketName());
        return convertView;
    }

    /**
     * 滚动一个item时候,固定的数据条目：最多3条
     */
    @Override
    public int getImmovableCount() {
        int size = getCount();
        // Five markets give 3, two markets give 2, and an empty list gives 0.
        return 3 > size ? size : 3;
    }

    /**
     * The pixel value depends on the density of the context passed in, so the 32dp row is
     * converted per device.
     */
    @Override
    public int getListItemHeight(Context context) {
        // 每行按 32dp 计算
        return DevicesUtil.dip2px(context, 32);
    }

    public static class ViewHolder {
        TextView new_market_dynamic_name_tv;
    }

}
