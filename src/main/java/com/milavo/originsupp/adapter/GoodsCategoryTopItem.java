/*
 * Draws the row for a top-level category, showing only the category name, with no listeners or
 * other state.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.CategoryDTO;

import kale.adapter.item.AdapterItem;

public class GoodsCategoryTopItem implements AdapterItem<CategoryDTO> {
    private TextView name = null;

    public GoodsCategoryTopItem() {
        super();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_top_category;
    }

    @Override
    public void bindViews(View view) {
        name = (TextView) view.findViewById(R.id.tv_name);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(CategoryDTO topGoodsCategory, int position) {
        // The same TextView is overwritten on every bind, so a recycled row shows only its current
        // category.
        name.setText(topGoodsCategory.getCateName());
    }
}
