/*
 * Lists markets for a drop-down and colors each row by comparing its id with the last market id
 * from AccountHelper. setMarketList swaps in the whole list and refreshes. getView inflates a row
 * only when none is given to reuse and keeps its TextView in a ViewHolder tag. On reuse it only
 * resets the text and color.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.MarketDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场下拉列表的适配器，上次使用的市场以橙色显示
 */
public class MarketListAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<MarketDto.MarketInfo> marketList = new ArrayList<>();

    public MarketListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 替换整个列表并刷新，null 当作空列表
     */
    public void setMarketList(List<MarketDto.MarketInfo> marketList) {
        this.marketList = marketList == null ? new ArrayList<MarketDto.MarketInfo>() : marketList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return marketList.size();
    }

    @Override
    public MarketDto.MarketInfo getItem(int position) {
        return marketList.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_market_list, parent, false);
            holder.item_market_list_name_tv = (TextView) convertView.findViewById(R.id.item_market_list_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MarketDto.MarketInfo info = marketList.get(position);
        holder.item_market_list_name_tv.setText(info.getMarketName());
        // Read on every bind rather than cached, so once the saved market changes, the next
        // refresh recolors the rows.
        String lastMarketId = AccountHelper.getLastMarketId();
        // An empty saved id matches no row, so every row is black; a saved id of "12" highlights
        // only the market whose getId() equals "12".
        if (!TextUtils.isEmpty(lastMarketId) && lastMarketId.equals(info.getId())) {
            holder.item_market_list_name_tv.setTextColor(mContext.getResources().getColor(R.color.orange_ff6c00));
        } else {
            // Both branches set a color because a reused row may still carry the orange of the row
            // it showed before.
            holder.item_market_list_name_tv.setTextColor(mContext.getResources().getColor(R.color.black_text));
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView item_market_list_name_tv;
    }
}
