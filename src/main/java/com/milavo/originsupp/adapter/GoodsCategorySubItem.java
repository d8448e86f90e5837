/*
 * Shows a second-level category as a title above a grid of its third-level children, each drawn by
 * GoodsCategoryThirdItem. handleData stores the bound entity and builds a new grid adapter for its
 * child list. The grid's click listener, set once in setViews, maps the clicked position back into
 * currentData's child list and passes that child to the ThirdCategoryItem callback.
 */
package com.milavo.originsupp.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.CategoryDTO;
import com.milavo.originsupp.view.ExpandGridView;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

public class GoodsCategorySubItem implements AdapterItem<CategoryDTO.CategorySubChildEntity> {
    private TextView mTvName = null;
    private ExpandGridView mGridView = null;
    private ThirdCategoryItem thirdCategoryItem = null;

    /**
     * Entity from the current bind. It is read at click time so a recycled row reports children of
     * the category it now shows.
     */
    private CategoryDTO.CategorySubChildEntity currentData = null;

    public GoodsCategorySubItem(ThirdCategoryItem thirdCategoryItem) {
        super();
        this.thirdCategoryItem = thirdCategoryItem;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_sub_category;
    }

    @Override
    public void bindViews(View view) {
        mTvName = (TextView) view.findViewById(R.id.tv_cate_name);
        mGridView = (ExpandGridView) view.findViewById(R.id.grid_view);
    }

    @Override
    public void setViews() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryDTO.CategoryThirdChildEntity itemData = currentData.getChildList().get(position);
                thirdCategoryItem.clickItem(itemData);
            }
        });
    }

    @Override
    public void handleData(final CategoryDTO.CategorySubChildEntity categorySubChildEntity, int position) {
        currentData = categorySubChildEntity;
        mTvName.setText(categorySubChildEntity.getCateName());

        // A new adapter is made on each bind so the grid's positions match this entity's child
        // list, which the click listener indexes.
        CommonAdapter<CategoryDTO.CategoryThirdChildEntity> mGridAdapter = new CommonAdapter<CategoryDTO.CategoryThirdChildEntity>(categorySubChildEntity.getChildList()) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new GoodsCategoryThirdItem();
            }
        };
        mGridView.setAdapter(mGridAdapter);
    }

    /**
     * Receives the third-level category tapped in a sub-category grid.
     */
    public interface ThirdCategoryItem {
        void clickItem(CategoryDTO.CategoryThirdChildEntity categoryThirdChildEntity);
    }
}
