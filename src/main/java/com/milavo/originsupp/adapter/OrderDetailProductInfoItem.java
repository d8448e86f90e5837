/*
 * Binds one product line of an order detail: image, name, purchased quantity, unit price and
 * amount to pay. The product's activity flag (hasAct equal to "1") decides both whether the badge
 * is shown and which price is displayed, promotional or original. All binding happens in
 * handleData; setViews is empty because the row has no listeners.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.OrderDetailDTO;
import com.milavo.originsupp.util.UIUtils;

import kale.adapter.item.AdapterItem;

/**
 * 订单详情商品信息
 */
public class OrderDetailProductInfoItem implements AdapterItem<OrderDetailDTO.ProductDetails> {

    /**
     * Passed to Glide.with so image loads are tied to this context.
     */
    private Context context;
    private ImageView goods_img = null;
    private ImageView img_chanxiao = null;
    private TextView goods_name = null;
    private TextView amount_purchased = null;
    private TextView item_price = null;
    private TextView item_total = null;

    public OrderDetailProductInfoItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_order_detail_content;
    }

    @Override
    public void bindViews(View root) {
        goods_img = (ImageView) root.findViewById(R.id.goods_img);
        img_chanxiao = (ImageView) root.findViewById(R.id.img_chanxiao);
        goods_name = (TextView) root.findViewById(R.id.goods_name);
        amount_purchased = (TextView) root.findViewById(R.id.amount_purchased);
        item_price = (TextView) root.findViewById(R.id.item_price);
        item_total = (TextView) root.findViewById(R.id.item_total);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(OrderDetailDTO.ProductDetails productDetails, int position) {
        // Any value other than "1", including null, hides the badge. INVISIBLE keeps its layout
        // space so the row does not reflow.
        if ("1".equals(productDetails.getHasAct())) {
            img_chanxiao.setVisibility(View.VISIBLE);
        } else {
            img_chanxiao.setVisibility(View.INVISIBLE);
        }
        // The placeholder shows until the URL loads. Loading into the same reused ImageView
        // replaces the request left over from the previous row.
        Glide.with(context)
                .load(productDetails.getImageUrl())
                .centerCrop()
                .placeholder(R.mipmap.gys_placehoider)
                .crossFade()
                .into(goods_img);
        goods_name.setText(productDetails.getProductName());
        // Quantity and unit name are joined with no separator; for example, quantity 5 and unit
        // "kg" show "5kg".
        amount_purchased.setText(productDetails.getPurQuantity() + productDetails.getUnitName());
        // Uses the same "1" test as the badge, so a badged row always shows the promotional price.
        // The text is price + "/" + unit, e.g. "12.5/kg".
        if ("1".equals(productDetails.getHasAct())) {
            item_price.setText(productDetails.getPromPrice() + "/" + productDetails.getUnitName());
        } else {
            item_price.setText(productDetails.getOrgPrice() + "/" + productDetails.getUnitName());
        }
        // Uses the pre-formatted pay amount followed by the yuan suffix from string resources.
        item_total.setText(productDetails.getFormatNeedToPayAmount() + UIUtils.getString(R.string.yuan));
    }
}
