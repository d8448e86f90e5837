/*
 * Renders one selectable category row, using the goods' category name as its text, and reports
 * taps back to the owner through ClickTypeI with the row's position. The kale adapter calls
 * bindViews and setViews once per created view and handleData on each binding. So the click
 * listener registered in setViews reads currentPosition, which handleData refreshes, instead of
 * capturing a fixed position. The checked flag only drives styling here; what a tap changes is
 * left to the ClickTypeI implementation.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.util.UIUtils;

import kale.adapter.item.AdapterItem;

/**
 * 已上架操作类型条目
 */
public class OnSaingTypeItem implements AdapterItem<GoodsDTO> {

    private CheckBox item_on_saling_type_tv = null;
    private View item_on_saling_type_remark_view = null;
    /**
     * Overwritten on every handleData call, so the one listener created in setViews always reports
     * the position of the data the reused view currently shows.
     */
    private int currentPosition = 0;
    private ClickTypeI clickTypeI = null;

    public OnSaingTypeItem() {
    }

    /**
     * Taps are forwarded only to this callback; setViews calls it without a null check.
     */
    public OnSaingTypeItem(ClickTypeI clickTypeI) {
        this.clickTypeI = clickTypeI;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_on_saling_type;
    }

    @Override
    public void bindViews(View root) {
        item_on_saling_type_tv = (CheckBox) root.findViewById(R.id.item_on_saling_type_tv);
        item_on_saling_type_remark_view = root.findViewById(R.id.item_on_saling_type_remark_view);
    }

    @Override
    public void setViews() {
        item_on_saling_type_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTypeI.clickTypeMet(currentPosition);
            }
        });
    }

    @Override
    public void handleData(GoodsDTO goodsType, int position) {
        currentPosition = position;
        item_on_saling_type_tv.setText(goodsType.getCateName());
        // A checked row gets the highlight text and background colours and a visible marker view.
        // Both branches set all three properties, so a recycled view never keeps the previous
        // row's styling. INVISIBLE keeps the marker's layout space in either state.
        if (goodsType.isChecked()){
            item_on_saling_type_tv.setTextColor(UIUtils.getColor(R.color.blue_3bb650));
            item_on_saling_type_tv.setBackgroundColor(UIUtils.getColor(R.color.white_eeeeee));
            item_on_saling_type_remark_view.setVisibility(View.VISIBLE);
        } else {
            item_on_saling_type_tv.setTextColor(UIUtils.getColor(R.color.black_666666));
            item_on_saling_type_tv.setBackgroundColor(UIUtils.getColor(R.color.white));
            item_on_saling_type_remark_view.setVisibility(View.INVISIBLE);
        }
    }

    public interface ClickTypeI{
        void clickTypeMet(int position);
    }
}
