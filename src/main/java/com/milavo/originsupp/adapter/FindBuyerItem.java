/*
 * Binds one shop entry into a row showing its name with an optional company or person tag, its
 * main products, its market and a contact label. The phone label's click listener is set once in
 * setViews but reads shopInfo, and handleData replaces shopInfo on every bind, so a recycled row
 * acts on its current entry. A click passes the contact details to the CallPhoneI callback when
 * the user is logged in and opens the login screen otherwise.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.util.CommonUtils;

import kale.adapter.item.AdapterItem;

public class FindBuyerItem implements AdapterItem<ShopInfoDTO> {
    private TextView tv_shop_name;// 店铺名称
    private TextView tv_main_product;// 主营商品
    private TextView tv_market_address;// 批发市场
    private TextView tv_phone;
    private ShopInfoDTO shopInfo;
    private CallPhoneI callPhoneI = null;
    private Context context;
    private Drawable person;// 个人标签
    private Drawable company;// 公司标签

    /**
     * Leaves the context, callback and tag drawables unset; only the two-argument constructor
     * prepares what handleData and the click handler use.
     */
    public FindBuyerItem() {

    }

    public FindBuyerItem(Context context, CallPhoneI detailI) {
        super();
        this.callPhoneI = detailI;
        this.context = context;
        // setCompoundDrawables draws with the drawable's own bounds, so each tag is given bounds
        // at its natural size here.
        person = context.getResources().getDrawable(R.mipmap.icon_tag_geren);
        person.setBounds(0, 0, person.getMinimumWidth(), person.getMinimumHeight());
        company = context.getResources().getDrawable(R.mipmap.icon_tag_qiye);
        company.setBounds(0, 0, company.getMinimumWidth(), company.getMinimumHeight());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_find_buyer;
    }

    @Override
    public void bindViews(View view) {
        tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        tv_main_product = (TextView) view.findViewById(R.id.tv_main_product);
        tv_market_address = (TextView) view.findViewById(R.id.tv_market_address);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
    }

    @Override
    public void setViews() {
        tv_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(AccountHelper.isLogin()){
                    callPhoneI.callPhone(shopInfo.mobile, shopInfo.businessId, shopInfo.custMemberId);
                }else{
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
    }

    @Override
    public void handleData(ShopInfoDTO newsInfo, int position) {
        shopInfo = newsInfo;
        Drawable mDwon = null;
        // A company status of "1" takes precedence over a person status. When neither is "1", the
        // null drawable clears any tag left from an earlier entry in a recycled row.
        if ("1".equals(newsInfo.comstatus)) {
            mDwon = company;
        } else {
            if ("1".equals(newsInfo.cpstatus)) {
                mDwon = person;
            }
        }
        tv_shop_name.setCompoundDrawables(null, null, mDwon, null);
        tv_shop_name.setText(newsInfo.businessName);// 店铺名称
        tv_main_product.setText(context.getString(R.string.main_product_2, newsInfo.productCategory));// 主营商品
        tv_market_address.setText(context.getString(R.string.market_location, newsInfo.marketName));// 批发市场
        // A nickname equal to the mobile number is masked to its first three characters plus eight
        // asterisks, so 12345678901 becomes 123********; a different nickname is shown as it is.
        // With no nickname, the mobile number is masked the same way, and with neither the label
        // is cleared.
        if (!CommonUtils.isEmpty(newsInfo.nickName)) {// 是否有昵称
            if (newsInfo.nickName.equals(newsInfo.getMobile())) {// 昵称是否等于手机号
                tv_phone.setText(newsInfo.nickName.substring(0, 3) + "********");
            } else {
                tv_phone.setText(newsInfo.nickName);
            }
        } else {
            if (CommonUtils.isEmpty(newsInfo.getMobile())) {
                tv_phone.setText("");
            } else {
                tv_phone.setText(newsInfo.getMobile().substring(0, 3) + "********");
            }
        }
    }

    /**
     * 拨打电话
     */
    public interface CallPhoneI {
        /**
         * Receives the clicked shop's mobile number, business id and member id.
         */
        void callPhone(String mobile, String businessId, String memberId);
    }
}
