/*
 * Shows a certification organisation's name only when its bean is checked. Unchecked entries
 * collapse their root view with GONE, so the list displays only checked items without filtering
 * the data.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.CertifOrgBean;

import kale.adapter.item.AdapterItem;

/**
 * 认证机构
 */

public class OrignationItem implements AdapterItem<CertifOrgBean> {
    private TextView item_orignation_tv = null;
    private LinearLayout item_rootview = null;
    @Override
    public int getLayoutResId() {
        return R.layout.item_orignation;
    }

    @Override
    public void bindViews(View root) {
        item_rootview = (LinearLayout) root.findViewById(R.id.item_rootview);
        item_orignation_tv = (TextView)root.findViewById(R.id.item_orignation_tv);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(CertifOrgBean certifOrgBean, int i) {
        if (certifOrgBean.isChecked()){
            item_rootview.setVisibility(View.VISIBLE);
            item_orignation_tv.setText(certifOrgBean.getOrgName());
        } else {
            // The text is left untouched because the whole row is hidden; it is rewritten the next
            // time a checked bean is bound to this view.
            item_rootview.setVisibility(View.GONE);
        }
    }
}
