/*
 * Shows one business category of a customer as a single text label in a rounded-background layout,
 * taking the text from the category name. bindViews looks up the label once, handleData only sets
 * its text, and setViews adds no listeners.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.CustomerDetailDTO;

import kale.adapter.item.AdapterItem;

public class CustomerDetailPageMainBusinessTypeItem implements AdapterItem<CustomerDetailDTO.CategorysEntity> {

    private TextView item_common_with_corner_bg_tv = null;

    @Override
    public int getLayoutResId() {
        return R.layout.item_common_with_corner_bg_textview1;
    }

    @Override
    public void bindViews(View view) {
        item_common_with_corner_bg_tv = (TextView) view.findViewById(R.id.item_common_with_corner_bg_tv);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(CustomerDetailDTO.CategorysEntity categorysEntity, int i) {
        item_common_with_corner_bg_tv.setText(categorysEntity.getCateName());
    }
}
