/*
 * Renders one customer record as a row with name, shop, main products, market location and a call
 * button. For each of those four text fields, an empty value falls back to the shared not_yes_set
 * string. handleData stores the bound record in a field. The call listener installed in setViews
 * reads that field, then passes the record's mobile, business id and member id to the CallPhoneI
 * given to the one-argument constructor.
 */
package com.milavo.originsupp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.MainCustomerDTO;
import com.milavo.originsupp.util.UIUtils;

import kale.adapter.item.AdapterItem;

public class MainCustomerItem implements AdapterItem<MainCustomerDTO.RecordListEntity> {

    private TextView item_main_customer_person_name_tv;
    private TextView item_main_customer_call_phone_tv;
    private TextView item_main_customer_good_name_tv;
    private TextView item_main_customer_main_business_tv;
    private TextView item_main_customer_market_location_tv = null;
    private CallPhoneI callPhoneI = null;
    /**
     * This is the record from the latest handleData, read by the call listener at tap time so
     * recycled rows report their current customer.
     */
    private MainCustomerDTO.RecordListEntity currentRecordListEntity = null;

    /**
     * This constructor stores no call callback.
     */
    public MainCustomerItem() {
    }

    public MainCustomerItem(CallPhoneI callPhoneI) {
        this.callPhoneI = callPhoneI;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_customer;
    }

    @Override
    public void bindViews(View root) {
        item_main_customer_person_name_tv = (TextView) root.findViewById(R.id.item_main_customer_person_name_tv);
        item_main_customer_call_phone_tv = (TextView) root.findViewById(R.id.item_main_customer_call_phone_tv);
        item_main_customer_good_name_tv = (TextView) root.findViewById(R.id.item_main_customer_good_name_tv);
        item_main_customer_main_business_tv = (TextView) root.findViewById(R.id.item_main_customer_main_business_tv);
        item_main_customer_market_location_tv = (TextView) root.findViewById(R.id.item_main_customer_market_location_tv);
    }

    @Override
    public void setViews() {
        // The listener is installed once and reads currentRecordListEntity on each tap instead of
        // capturing a record.
        item_main_customer_call_phone_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhoneI.callPhone(currentRecordListEntity.getBaseMobile(),
                        currentRecordListEntity.getBusinessId(), currentRecordListEntity.getCustMemberId());
            }
        });
    }

    @Override
    public void handleData(MainCustomerDTO.RecordListEntity recordListEntity, int position) {
        currentRecordListEntity = recordListEntity;
        // TextUtils.isEmpty treats both null and "" as empty, so either value shows the
        // not_yes_set text.
        String personName = TextUtils.isEmpty(recordListEntity.getRealName()) ? UIUtils.getString(R.string
                .not_yes_set) :recordListEntity.getRealName();
        String goods_name = TextUtils.isEmpty(recordListEntity.getShopsName()) ? UIUtils.getString(R.string
                .not_yes_set) : recordListEntity.getShopsName();
        String main_business = TextUtils.isEmpty(recordListEntity.getMainProduct()) ? UIUtils.getString(R.string
                .not_yes_set) : recordListEntity.getMainProduct();
        String market_location = TextUtils.isEmpty(recordListEntity.getMarketname()) ? UIUtils.getString(R.string
                .not_yes_set) : recordListEntity.getMarketname();
        item_main_customer_person_name_tv.setText(personName);
        item_main_customer_good_name_tv.setText(goods_name);
        // These two fields pass the value as an argument to UIUtils.getString with a string
        // resource, while name and shop are set as plain text. The call text is never set here and
        // keeps whatever the layout gives it.
        item_main_customer_main_business_tv.setText(UIUtils.getString(R.string.main_business, main_business));
        item_main_customer_market_location_tv.setText(UIUtils.getString(R.string.market_location, market_location));
    }

    /**
     * The arguments are, in order, the phone number, the business id and the member id of the
     * tapped record.
     */
    public interface CallPhoneI {
        void callPhone(String phoneNumber, String custBusinessId, String custMemberId);
    }
}
