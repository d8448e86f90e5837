/*
 * Feeds a list of shop entries to a ListView. Each entry's viewType picks its row: a normal shop
 * row, or one of four placeholder rows for no data, no network, server error and no goods.
 * getItemViewType reads the type and stores it in mType, and getView builds a new item from that
 * stored type, so for a given position the two calls must come in that order. Each row keeps its
 * AdapterItem in the view tag, so a recycled view reuses the item it already holds and only
 * handleData runs again. setDataEmptyView appends a placeholder entry to a list and refreshes the
 * view to show a state message.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.ShopInfoDTO;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;

public class FindBuyAdapter extends BaseAdapter {

    private List<ShopInfoDTO> mDataList;

    private LayoutInflater mInflater;

    /**
     * Holds the type of the position last passed to getItemViewType; getView reads it to decide
     * which item to create for a new view.
     */
    private int mType;
    public static final int ITEM_VIEW_TYPE = 0;//普通的item
    public static final int EMPTY_VIEW_TYPE = 1;//无数据
    public static final int NO_NET_VIEW_TYPE = 2;//无网络
    public static final int SERVER_ERROR_VIEW_TYPE = 3;//服务器错误
    public static final int NO_GOODS_VIEW_TYPE = 4;//无商品
    //必须覆盖所有的view类型数量,不然会出异常
    private static int VIEW_TYPE_COUNT = 5;
    private Context context;
    private FindBuyerItem.CallPhoneI callPhoneI;
    private final View.OnClickListener listener;

    public FindBuyAdapter(@Nullable final List<ShopInfoDTO> list, Context context, FindBuyerItem.CallPhoneI callPhoneI, View.OnClickListener listener) {
        // A null list becomes an empty one, so getCount returns 0 from the start.
        mDataList = list == null ? new ArrayList<ShopInfoDTO>() : list;
        this.context = context;
        this.callPhoneI = callPhoneI;
        this.listener = listener;
    }

    @NonNull
    public AdapterItem createItem(Object type) {
        // Types 1 to 4 map to the placeholder items, and the three of them that have buttons share
        // the click listener. Any other value, including 0, gives a shop row; for example, type 3
        // gives FindBuyerServerErrorItem(listener).
        return (int) type == EMPTY_VIEW_TYPE ? new FindBuyerEmptyItem()
                : ((int) type == NO_NET_VIEW_TYPE) ? new FindBuyerNoNetItem(listener) : ((int) type == SERVER_ERROR_VIEW_TYPE)
                ? new FindBuyerServerErrorItem(listener) : ((int) type == NO_GOODS_VIEW_TYPE) ? new FindBuyerNoGoodsItem(listener)
                : new FindBuyerItem(context, callPhoneI);
    }

    public void setData(@NonNull List<ShopInfoDTO> list) {
        mDataList = list;
    }

    @Override
    public int getItemViewType(int position) {
        ShopInfoDTO data = mDataList.get(position);
        mType = data.viewType;
        return mType;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public @Nullable
    Object getItem(int i) {
        // Placeholder rows return null, so callers of getItem get real shop entries or nothing.
        ShopInfoDTO data = mDataList.get(i);
        if (data.viewType == ITEM_VIEW_TYPE) {
            return data;
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The inflater is created once, from the parent's context, on the first getView call.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(viewGroup.getContext());
        }
        AdapterItem item;
        // A new view is inflated, tagged with its item, bound and given its listeners a single
        // time. A recycled view reuses the item from its tag, which matches the row because
        // ListView only recycles views within the same view type.
        if (null == view) {
            item = createItem(mType);
            view = mInflater.inflate(item.getLayoutResId(), viewGroup, false);
            view.setTag(R.id.tag_item, item);
            item.bindViews(view);
            item.setViews();
        } else {
            item = (AdapterItem) view.getTag(R.id.tag_item);
        }
        item.handleData(mDataList.get(i), i);
        return view;
    }

    /**
     * Adds one placeholder entry to the given list, changing that list in place, and makes it the
     * adapter's data. Example: an empty list with NO_NET_VIEW_TYPE and a message gives one row of
     * type 2, drawn by FindBuyerNoNetItem.
     */
    public void setDataEmptyView(@NonNull List<ShopInfoDTO> list, int type, String msg) {
        ShopInfoDTO shopInfoDTO = new ShopInfoDTO();
        shopInfoDTO.viewType = type;
        shopInfoDTO.viewText = msg;
        list.add(shopInfoDTO);
        setData(list);
        notifyDataSetChanged();
    }
}
