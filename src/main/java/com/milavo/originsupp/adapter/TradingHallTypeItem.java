/*
 * Renders one trading hall purchase record as a list row for the kale adapter library, in one of
 * three layouts chosen by the type given at construction. bindViews looks up the row's views.
 * setViews fixes which of them are visible for that type and wires the whole-row click. handleData
 * fills the text for the current record and caches its id, remaining days, goods name, unit and
 * shop name in fields. Both click listeners read those cached fields, so a tap reports the record
 * last passed to handleData, and the two callback interfaces hand those values back to the owner.
 */
package com.milavo.originsupp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.GetTradingHallDTO;
import com.milavo.originsupp.util.DataUtils;
import com.milavo.originsupp.util.UIUtils;

import kale.adapter.item.AdapterItem;

public class TradingHallTypeItem implements AdapterItem<GetTradingHallDTO.RecordListEntity> {
    private TextView item_trading_hall_type_name_tv;
    private TextView item_trading_hall_type_fixed_offer_tv;
    private TextView item_trading_hall_type_common_tv = null;
    private TextView item_trading_hall_type_purchase_amount_tv;
    private TextView item_trading_hall_type_specification_requirements_tv;
    private TextView item_trading_hall_type_designated_area_tv;
    private TextView item_trading_hall_type_time_remaining_tv = null;
    private TextView item_trading_hall_type_to_offer_tv;
    private TextView item_trading_hall_type_my_offer_tv = null;
    private View item_all_ll = null;
    private View item_trading_hall_type_my_offer_view;

    /**
     * Type 0 shows the offer button and remaining time. Type 1 shows the my-offer text and panel
     * with remaining time. Any other value hides those and shows the common text instead. The
     * no-argument constructor leaves it at 0.
     */
    private int type;
    private OnClickItem onClickItem = null;
    private OnClickOfferPriceBtn onClickBtn = null;

    /**
     * Copied from the last record given to handleData and read later by the click listeners, which
     * run after binding.
     */
    private String purchaseId;
    private String purchaseUnit;
    private String shopName;
    private String surplusDays;
    private String purchaseGoods;

    public TradingHallTypeItem() {

    }

    public TradingHallTypeItem(int type, OnClickItem onClickItem, OnClickOfferPriceBtn onClickBtn) {
        this.type = type;
        this.onClickItem = onClickItem;
        this.onClickBtn = onClickBtn;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_trading_hall_type;
    }

    @Override
    public void bindViews(View view) {
        item_trading_hall_type_my_offer_view = view.findViewById(R.id.item_trading_hall_type_my_offer_view);
        item_trading_hall_type_name_tv = (TextView) view.findViewById(R.id.item_trading_hall_type_name_tv);
        item_trading_hall_type_fixed_offer_tv = (TextView) view.findViewById(R.id.item_trading_hall_type_fixed_offer_tv);
        item_trading_hall_type_common_tv = (TextView) view.findViewById(R.id.item_trading_hall_type_common_tv);
        item_trading_hall_type_purchase_amount_tv = (TextView) view.findViewById(R.id.item_trading_hall_type_purchase_amount_tv);
        item_trading_hall_type_specification_requirements_tv = (TextView) view.findViewById(R.id.item_trading_hall_type_specification_requirements_tv);
        item_trading_hall_type_designated_area_tv = (TextView) view.findViewById(R.id.item_trading_hall_type_designated_area_tv);
        item_trading_hall_type_time_remaining_tv = (TextView) view.findViewById(R.id.item_trading_hall_type_time_remaining_tv);
        item_trading_hall_type_to_offer_tv = (TextView) view.findViewById(R.id.item_trading_hall_type_to_offer_tv);
        item_trading_hall_type_my_offer_tv = (TextView) view.findViewById(R.id.item_trading_hall_type_my_offer_tv);
        item_all_ll = view.findViewById(R.id.item_all_ll);
    }

    @Override
    public void setViews() {
        if (0 == type) {
            item_trading_hall_type_my_offer_view.setVisibility(View.GONE);
            item_trading_hall_type_to_offer_tv.setVisibility(View.VISIBLE);
            item_trading_hall_type_time_remaining_tv.setVisibility(View.VISIBLE);
            item_trading_hall_type_common_tv.setVisibility(View.GONE);
            item_trading_hall_type_fixed_offer_tv.setVisibility(View.GONE);
        } else if (1 == type) {
            item_trading_hall_type_my_offer_tv.setVisibility(View.VISIBLE);
            item_trading_hall_type_my_offer_view.setVisibility(View.VISIBLE);
            item_trading_hall_type_time_remaining_tv.setVisibility(View.VISIBLE);
            item_trading_hall_type_common_tv.setVisibility(View.GONE);
            item_trading_hall_type_fixed_offer_tv.setVisibility(View.GONE);
        } else {
            item_trading_hall_type_my_offer_view.setVisibility(View.GONE);
            item_trading_hall_type_fixed_offer_tv.setVisibility(View.GONE);
            item_trading_hall_type_time_remaining_tv.setVisibility(View.GONE);
            item_trading_hall_type_common_tv.setVisibility(View.VISIBLE);
        }
        // Registered once here rather than in handleData. It still reports the current row because
        // it reads the purchaseId field at click time, not a value captured when the listener was
        // made.
        item_all_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickItem.clickItem(purchaseId);
            }
        });

    }

    @Override
    public void handleData(GetTradingHallDTO.RecordListEntity tradingHallTypeDTO, int position) {
        shopName = tradingHallTypeDTO.getShopsName();
        purchaseUnit = tradingHallTypeDTO.getPurchaseUnit();
        // Id and remaining days become strings by appending an empty string, so a surplusDays of 5
        // reaches the callbacks as "5".
        purchaseId = tradingHallTypeDTO.getId() + "";
        surplusDays = tradingHallTypeDTO.getSurplusDays() + "";
        purchaseGoods = tradingHallTypeDTO.getGoodsName();
        item_trading_hall_type_name_tv.setText(tradingHallTypeDTO.getGoodsName());

        // Only type 2 shows the end text from getEndStr; every other type gets the price count,
        // including 0 and 1, where setViews hides this view.
        if (2 == type) {
            item_trading_hall_type_common_tv.setText(tradingHallTypeDTO.getEndStr());
        } else {
            item_trading_hall_type_common_tv.setText(tradingHallTypeDTO.getPriceCount() + "");
        }

        item_trading_hall_type_purchase_amount_tv.setText(UIUtils.getString(R.string.purchase_amount,
                DataUtils.round(tradingHallTypeDTO.getPurchaseCount(), 2), tradingHallTypeDTO.getPurchaseUnit()));
        // TextUtils.isEmpty treats null and "" alike, so a record with no spec requirement or area
        // hides that line instead of showing an empty label. Visibility is set in both branches
        // because the same views may be filled again with another record.
        if (!TextUtils.isEmpty(tradingHallTypeDTO.getSpecRequire())) {
            item_trading_hall_type_specification_requirements_tv.setVisibility(View.VISIBLE);
            item_trading_hall_type_specification_requirements_tv.setText(UIUtils.getString(R.string.specification_requirements, tradingHallTypeDTO.getSpecRequire()));
        } else {
            item_trading_hall_type_specification_requirements_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tradingHallTypeDTO.getAreaName())) {
            item_trading_hall_type_designated_area_tv.setVisibility(View.VISIBLE);
            item_trading_hall_type_designated_area_tv.setText(UIUtils.getString(R.string.designated_area, tradingHallTypeDTO.getAreaName()));
        } else {
            item_trading_hall_type_designated_area_tv.setVisibility(View.GONE);
        }

        int time_remaining = tradingHallTypeDTO.getSurplusDays();
        // Zero or negative remaining days both show the fixed ended text; 3 days fills the
        // time_remaining string with "3".
        if (time_remaining > 0) {
            item_trading_hall_type_time_remaining_tv.setText(UIUtils.getString(R.string.time_remaining, tradingHallTypeDTO.getSurplusDays() + ""));
        } else {
            item_trading_hall_type_time_remaining_tv.setText("剩余时间：已结束");
        }

        // Filled for every type; setViews alone decides whether the my-offer area shows.
        item_trading_hall_type_my_offer_tv.setText(UIUtils.getString(R.string.my_offer, DataUtils.round(tradingHallTypeDTO.getOfferPrice(), 2)));
        // Set again on each bind; the callback passes purchaseId, surplusDays, purchaseGoods,
        // purchaseUnit and shopName in that order, matching the OnClickOfferPriceBtn parameters.
        item_trading_hall_type_to_offer_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBtn.clickOfferPriceBtn(purchaseId, surplusDays, purchaseGoods, purchaseUnit, shopName);
            }
        });

    }

    /**
     * Receives the purchaseId field of the tapped row as a string.
     */
    public interface OnClickItem {
        void clickItem(String purchase);
    }

    public interface OnClickOfferPriceBtn {
        void clickOfferPriceBtn(String purchaseId, String surplusDays, String purchaseGoods, String purchaseUnit, String shopName);
    }
}
