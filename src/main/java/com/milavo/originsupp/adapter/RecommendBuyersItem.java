/*
 * Renders one shop row: the name with a person or company tag icon, the main category, the market
 * location, a contact name with a masked phone number, and a call icon. handleData fills the views
 * and stores the ShopInfoDTO in a field, and the call icon's listener, attached in setViews, reads
 * that field when tapped. When an account is logged in, a tap forwards the shop's mobile, business
 * id and member id to the CallPhoneI callback. When no account is logged in, the tap opens
 * LoginActivity from the given activity instead.
 */
package com.milavo.originsupp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.UIUtils;

import kale.adapter.item.AdapterItem;

public class RecommendBuyersItem implements AdapterItem<ShopInfoDTO> {
    private TextView item_recommend_buyers_shop_name_tv ;
    private TextView item_recommend_buyers_main_type_tv ;
    private TextView item_recommend_buyers_location_market_tv = null;
    private TextView item_recommend_buyers_contact_people_tv = null;
    private ImageView item_recommend_buyers_call_phone_iv = null;
    /**
     * Entity from the latest handleData call; the call listener reads it, so a tap acts on the
     * row's current data.
     */
    private ShopInfoDTO recommendBuyersBean = null;
    private CallPhoneI callPhoneI = null;

    /**
     * Tag icons, reloaded on every handleData call with bounds set from their minimum size.
     */
    private Drawable person,company;
    /**
     * Used to start LoginActivity and to load the tag drawables.
     */
    private Activity currentActivity = null;

    public RecommendBuyersItem( CallPhoneI callPhoneI,Activity currentActivity) {
        this.callPhoneI = callPhoneI;
        this.currentActivity = currentActivity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_recommend_buyers;
    }

    @Override
    public void bindViews(View view) {
        item_recommend_buyers_shop_name_tv = (TextView) view.findViewById(R.id.item_recommend_buyers_shop_name_tv);
        item_recommend_buyers_main_type_tv = (TextView) view.findViewById(R.id.item_recommend_buyers_main_type_tv);
        item_recommend_buyers_location_market_tv = (TextView) view.findViewById(R.id.item_recommend_buyers_location_market_tv);
        item_recommend_buyers_contact_people_tv = (TextView) view.findViewById(R.id.item_recommend_buyers_contact_people_tv);
        item_recommend_buyers_call_phone_iv = (ImageView) view.findViewById(R.id.item_recommend_buyers_call_phone_iv);
    }

    @Override
    public void setViews() {
        item_recommend_buyers_call_phone_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time, not at bind time, so logging in while the list is
                // on screen takes effect on the next tap.
                if (AccountHelper.isLogin()) {
                    callPhoneI.callPhone(recommendBuyersBean.getMobile(), recommendBuyersBean.getBusinessId(), recommendBuyersBean.getCustMemberId());

                } else {
                    currentActivity.startActivity(new Intent(currentActivity, LoginActivity.class));
                }

            }
        });
    }

    @Override
    public void handleData(ShopInfoDTO recommendBuyersBean, int position) {
        this.recommendBuyersBean = recommendBuyersBean;
        item_recommend_buyers_shop_name_tv.setText(recommendBuyersBean.getBusinessName());
        // Category and market are inserted into formatted string resources rather than shown on
        // their own.
        item_recommend_buyers_main_type_tv.setText(UIUtils.getString(R.string.main_business_classification_s, recommendBuyersBean.getProductCategory()));
        item_recommend_buyers_location_market_tv.setText(UIUtils.getString(R.string.shop_location1_s, recommendBuyersBean.getMarketName()));
        // A non-empty nickname equal to the mobile is masked to its first three characters plus
        // eight asterisks, so "12345678901" gives "123********"; any other nickname is shown
        // unchanged.
        if(!CommonUtils.isEmpty(recommendBuyersBean.getNickName())) {
            if (recommendBuyersBean.getNickName().equals(recommendBuyersBean.getMobile())) {

                item_recommend_buyers_contact_people_tv.setText(recommendBuyersBean.getNickName().substring(0,3)+"********");
            } else {
                item_recommend_buyers_contact_people_tv.setText(recommendBuyersBean.getNickName());
            }
        }else {
            // With no nickname, the masked mobile is shown; an empty string is set when there is
            // no mobile either, so the view never keeps an earlier row's contact.
            if (CommonUtils.isEmpty(recommendBuyersBean.getMobile())){
                item_recommend_buyers_contact_people_tv.setText("");
            }else {
                item_recommend_buyers_contact_people_tv.setText(recommendBuyersBean.getMobile().substring(0,3) + "********");
            }
        }

        // setCompoundDrawables draws a drawable with the bounds it already has, so bounds must be
        // set first or the icon will not appear.
        person=currentActivity.getResources().getDrawable(R.mipmap.icon_tag_geren);
        person.setBounds(0,0,person.getMinimumWidth(),person.getMinimumHeight());
        company=currentActivity.getResources().getDrawable(R.mipmap.icon_tag_qiye);
        company.setBounds(0,0,company.getMinimumWidth(),company.getMinimumHeight());

        Drawable drawable=null;
        // cpstatus "1" picks the person tag, otherwise comstatus "1" picks the company tag;
        // TextUtils.equals treats null as not equal to "1".
        if (TextUtils.equals("1",recommendBuyersBean.cpstatus)){
            drawable=person;
        }else if (TextUtils.equals("1",recommendBuyersBean.comstatus)){
            drawable=company;
        }
        // When both flags are "1", the company tag overrides the person tag; with neither,
        // drawable stays null and any tag from an earlier bind is removed.
        if (TextUtils.equals("1",recommendBuyersBean.comstatus)
                && TextUtils.equals("1",recommendBuyersBean.cpstatus)){
            drawable=company;
        }
        item_recommend_buyers_shop_name_tv.setCompoundDrawables(null,null,drawable,null);
    }

    /**
     * Implemented by the caller to place a call; it receives the full mobile, not the masked text.
     */
    public interface CallPhoneI {
        void callPhone(String mobile, String businessId, String custMemberId);
    }
}
