/*
 * Feeds a list of trade records into an auto-scrolling list. Each row shows the business name, the
 * product category and the trading volume, rounded to two decimals, inside a formatted price
 * string. It also implements AutoScrollListView.AutoScroll, reporting up to three fixed rows and a
 * 32dp row height. setDatas swaps the whole list and notifies observers.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.TradingDynamicBean;
import com.milavo.originsupp.util.DevicesUtil;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.AutoScrollListView;

import java.math.BigDecimal;
import java.util.List;

public class TradingDynamicAdapter extends BaseAdapter implements AutoScrollListView.AutoScroll {
    private List<TradingDynamicBean> datas = null;//数据
    private Context mContext = null;

    public TradingDynamicAdapter(List<TradingDynamicBean> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the view asks getCount and
     * getView again; passing null makes getCount return 0.
     */
    public void setDatas(List<TradingDynamicBean> datas){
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
        // A row is inflated only when no recycled view is offered; the holder keeps the three
        // TextViews in the view's tag, so reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_trading_dynamic, null);
            holder.trading_dynamic_company_name_tv = (TextView) convertView.findViewById(R.id.trading_dynamic_company_name_tv);
            holder.trading_dynamic_goods_name_tv = (TextView) convertView.findViewById(R.id.trading_dynamic_goods_name_tv);
            holder.trading_dynamic_number_tv = (TextView) convertView.findViewById(R.id.trading_dynamic_number_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.trading_dynamic_company_name_tv.setText(datas.get(position).getBusinessName());
        holder.trading_dynamic_goods_name_tv.setText(datas.get(position).getProductCategory());
        // The volume is rounded half up to two decimals before filling bargain_price: 7.5 shows as
        // 7.50 and 12.346 as 12.35.
        BigDecimal bd = new BigDecimal(datas.get(position).getTradingVolume());
        holder.trading_dynamic_number_tv.setText(UIUtils.getString(R.string.bargain_price, bd.setScale(2, BigDecimal.ROUND_HALF_UP).toString()));
        return convertView;
    }

    /**
     * 滚动一个item时候,固定的数据条目
     */
    @Override
    public int getImmovableCount() {
        // Caps the fixed row count at three: two records give 2, ten records give 3.
        return 3 > datas.size() ? datas.size() : 3;
    }


    @Override
    public int getListItemHeight(Context context) {
        // Converts 32dp to pixels for the given context through DevicesUtil.dip2px.
        return DevicesUtil.dip2px(context, 32);
    }

    public static class ViewHolder {
        TextView trading_dynamic_company_name_tv;
        TextView trading_dynamic_goods_name_tv;
        TextView trading_dynamic_number_tv;
    }

}
