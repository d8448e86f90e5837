/*
 * Draws the trailing add cell of a certification-number list from a CentificationSeriesBean and
 * reports taps to SeriesAddClick. handleData stores the bean, sets the root's visibility from
 * isVisiable and sets the button's enabled state from isCanClick. The click listener checks
 * isCanClick again on the stored bean before calling clickSelectItem. A tap is therefore ignored
 * before the first bind and whenever the bean forbids it.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.CentificationSeriesBean;

import kale.adapter.item.AdapterItem;

/**
 * 认证编号列表末尾的"添加"格子（type 1）。不可见时整个格子隐藏，不可点时点击无效。
 */
public class CentificationSeriesAddItem implements AdapterItem<CentificationSeriesBean> {

    private LinearLayout item_centification_series_add_rootview = null;
    private TextView item_centification_series_add_tv = null;
    private CentificationSeriesBean seriesBean = null;
    private SeriesAddClick seriesAddClick = null;

    public CentificationSeriesAddItem(SeriesAddClick seriesAddClick) {
        this.seriesAddClick = seriesAddClick;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_centification_series_add;
    }

    @Override
    public void bindViews(View root) {
        item_centification_series_add_rootview = (LinearLayout) root.findViewById(R.id.item_centification_series_add_rootview);
        item_centification_series_add_tv = (TextView) root.findViewById(R.id.item_centification_series_add_tv);
    }

    @Override
    public void setViews() {
        item_centification_series_add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seriesBean != null && seriesBean.isCanClick()) {
                    seriesAddClick.clickSelectItem();
                }
            }
        });
    }

    @Override
    public void handleData(CentificationSeriesBean seriesBean, int position) {
        this.seriesBean = seriesBean;
        // GONE rather than INVISIBLE, so a hidden add cell takes no space in the list.
        item_centification_series_add_rootview.setVisibility(seriesBean.isVisiable() ? View.VISIBLE : View.GONE);
        // A disabled view delivers no clicks; the check inside the listener applies the same rule
        // to the stored bean.
        item_centification_series_add_tv.setEnabled(seriesBean.isCanClick());
    }

    public interface SeriesAddClick {
        void clickSelectItem();
    }
}
