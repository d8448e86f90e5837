/*
 * Extends TPresenter for a two-list selection screen. initRecyclerView takes a content list, a
 * type list and one extra View. Type and content clicks arrive by position, and select-all, finish
 * and setSelectedGood calls carry the chosen state and SelectedGoodBean.
 */
package com.milavo.originsupp.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milavo.originsupp.bean.SelectedGoodBean;

public interface OnSalingPresenter extends TPresenter{
    void toGetSaingGoodsList();

    void handleTypeClickMet(int position);

    /**
     * Passes the item's own selection and the select-all state together, so the caller reports
     * both in one call.
     */
    void handleContentClickMet(int position , boolean isSelected , boolean isSelectedAll);

    void onSelectAllCurrentType(boolean isSelectedAll);

    void selectAllFinish();

    void setSelectedGood(SelectedGoodBean mSelectedGood);

    void initRecyclerView(RecyclerView rv, RecyclerView rvType, View mTvCompleteSellTbcz);

}
