/*
 * Renders one market quotation record as a clickable row: image, product and shop names, view
 * count, price and two badges. The constructor supplies the context for Glide, the click callbacks
 * and the viewer's grade string. The price is revealed only when that grade is "1". setViews
 * installs a single row listener, and handleData stores each bound record in a field. The listener
 * reads that field at tap time, so it reports whichever record is bound at that moment.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.LookMarketQuotationDTO;
import com.milavo.originsupp.util.CommonUtils;

import kale.adapter.item.AdapterItem;

public class LookMarketQuotationItem implements AdapterItem<LookMarketQuotationDTO.RecordList> {

    private LinearLayout ll_item_all = null;
    private ImageView goods_img = null;
    private TextView goods_name = null;
    private TextView goods_price = null;
    private TextView shop_name = null;
    private TextView read_count = null;
    private ImageView gold_provider_img = null;
    /**
     * This is the record from the latest handleData, read by the row listener at tap time.
     */
    private LookMarketQuotationDTO.RecordList marketQuotationList = null;
    private OnClickItem onClickItem = null;
    private OnClickNoProviderItem onClickNoProviderItem = null;
    /**
     * This is the viewer's grade as passed to the constructor, compared with "1" to decide whether
     * prices are shown.
     */
    private String isMemberGrade = "";
    private ImageView cooperation_auth_img = null;
    private Context context;
    public LookMarketQuotationItem(Context mContext, OnClickItem onClickItem,
                                   OnClickNoProviderItem onClickNoProviderItem, String memberGrade) {
        this.context = mContext;
        this.onClickItem = onClickItem;
        this.onClickNoProviderItem = onClickNoProviderItem;
        this.isMemberGrade = memberGrade;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_look_market_quotation;
    }

    @Override
    public void bindViews(View root) {
        ll_item_all = (LinearLayout) root.findViewById(R.id.ll_item_all);
        goods_img = (ImageView) root.findViewById(R.id.goods_img);
        goods_name = (TextView) root.findViewById(R.id.goods_name);
        goods_price = (TextView) root.findViewById(R.id.goods_price);
        shop_name = (TextView) root.findViewById(R.id.shop_name);
        read_count = (TextView) root.findViewById(R.id.read_count);
        gold_provider_img = (ImageView) root.findViewById(R.id.gold_provider_img);
        cooperation_auth_img = (ImageView) root.findViewById(R.id.cooperation_auth_img);

    }

    @Override
    public void setViews() {
        ll_item_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The field is read at tap time rather than captured when the listener is created,
                // so a recycled row reports its current record.
                onClickItem.clickItem(marketQuotationList);
            }
        });
    }

    @Override
    public void handleData(LookMarketQuotationDTO.RecordList marketQuotationList, int position) {
        this.marketQuotationList = marketQuotationList;
        Glide.with(context).load(marketQuotationList.getImageUrl())
                .centerCrop()
                .placeholder(R.mipmap.gys_placehoider).crossFade()
                .into(goods_img);
        goods_name.setText(marketQuotationList.getProductName());
        shop_name.setText(marketQuotationList.getBusinessName());
        // When CommonUtils.isEmpty reports no hit count, the row shows zero views. Otherwise the
        // count gets the suffix, so 35 hits become "35次浏览".
        if (CommonUtils.isEmpty(marketQuotationList.getHits())) {
            read_count
                    .setText("0次浏览");
        } else {
            read_count
                    .setText(marketQuotationList.getHits()
                            + "次浏览");
        }
        // There are three cases for a viewer of grade "1". The literal "面议" is shown as it is. Any
        // other price gets "元/" and the unit appended, so "12.5" with unit "kg" gives "12.5元/kg".
        // An empty price clears the text. Any other grade sees "会员可见" instead.
        if ("1".equals(isMemberGrade)) {
            if (!CommonUtils.isEmpty(marketQuotationList.getPrice())) {
                if (marketQuotationList.getPrice().equals("面议")) {
                    goods_price.setText(marketQuotationList.getPrice());
                } else {
                    goods_price.setText(marketQuotationList.getPrice() + "元/"
                            + marketQuotationList.getUnitName());
                }

            } else {
                // The text is cleared because a recycled row may still show the previous record's
                // price.
                goods_price.setText("");
            }
        } else {

            goods_price.setText("会员可见");
        }
        // This badge follows the record's own member grade, not the viewer's grade held in
        // isMemberGrade.
        if ("1".equals(marketQuotationList.getMemberGrade())) {
            gold_provider_img.setVisibility(View.VISIBLE);
        } else {
            gold_provider_img.setVisibility(View.GONE);
        }
        if ("1".equals(marketQuotationList.getCcstatus())) {// 合作认证
            cooperation_auth_img.setVisibility(View.VISIBLE);
        } else {
            cooperation_auth_img.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the record of the tapped row.
     */
    public interface OnClickItem {
        public void clickItem(LookMarketQuotationDTO.RecordList marketQuotationList);
    }

    public interface OnClickNoProviderItem {
        public void clickNoProviderItem();
    }

}
