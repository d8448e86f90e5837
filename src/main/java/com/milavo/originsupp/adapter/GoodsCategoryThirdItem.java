/*
 * Draws the grid cell for one third-level category, showing only its name. Taps on the cell are
 * handled by the grid's listener in GoodsCategorySubItem.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.CategoryDTO;

import kale.adapter.item.AdapterItem;

public class GoodsCategoryThirdItem implements AdapterItem<CategoryDTO.CategoryThirdChildEntity> {
    private TextView tv_name = null;

    public GoodsCategoryThirdItem() {
        super();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_third_category;
    }

    @Override
    public void bindViews(View view) {
        tv_name = (TextView) view.findViewById(R.id.tv_name);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(final CategoryDTO.CategoryThirdChildEntity categoryChildEntity, int position) {
        // The name is the only field the cell shows.
        tv_name.setText(categoryChildEntity.getCateName());
    }
}
