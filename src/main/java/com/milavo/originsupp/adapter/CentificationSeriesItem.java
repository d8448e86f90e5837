/*
 * Draws one certification number with an optional delete icon and reports delete taps to
 * DelSeriesItem. handleData keeps the bean and its position, sets the number text, and shows the
 * delete icon only when isCanDelete is true. The icon's listener is set once in setViews. It
 * checks isCanDelete on the stored bean again and passes that bean with the stored position to
 * clickDelItem.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.CentificationSeriesBean;

import kale.adapter.item.AdapterItem;

/**
 * 认证编号格子（type 0）：显示编号，可删除时显示删除按钮
 */
public class CentificationSeriesItem implements AdapterItem<CentificationSeriesBean> {

    private TextView item_centification_series_tv = null;
    private ImageView item_centification_series_del_iv = null;
    private CentificationSeriesBean seriesBean = null;
    private int position = 0;
    private DelSeriesItem delSeriesItem = null;

    public CentificationSeriesItem(DelSeriesItem delSeriesItem) {
        this.delSeriesItem = delSeriesItem;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_centification_series;
    }

    @Override
    public void bindViews(View root) {
        item_centification_series_tv = (TextView) root.findViewById(R.id.item_centification_series_tv);
        item_centification_series_del_iv = (ImageView) root.findViewById(R.id.item_centification_series_del_iv);
    }

    @Override
    public void setViews() {
        item_centification_series_del_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 位置是最近一次绑定时的位置
                if (seriesBean != null && seriesBean.isCanDelete()) {
                    delSeriesItem.clickDelItem(seriesBean, position);
                }
            }
        });
    }

    @Override
    public void handleData(CentificationSeriesBean seriesBean, int position) {
        this.seriesBean = seriesBean;
        // Needed because the listener exists before any bind; without this field the callback
        // could not say which entry's icon was tapped.
        this.position = position;
        item_centification_series_tv.setText(seriesBean.getName());
        // 不可编辑时（审核中、已认证）不显示删除按钮
        item_centification_series_del_iv.setVisibility(seriesBean.isCanDelete() ? View.VISIBLE : View.GONE);
    }

    public interface DelSeriesItem {
        void clickDelItem(CentificationSeriesBean seriesBean, int position);
    }
}
