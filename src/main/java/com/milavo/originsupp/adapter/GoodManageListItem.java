/*
 * Builds the goods-management row as a kale AdapterItem, showing the same fields as
 * GoodManageListAdapter's rows. bindViews looks the views up and handleData fills them. It sets up
 * no click handling, so its checkbox only reflects the entry's is_select flag.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.GoodsDTO;

import java.text.DecimalFormat;
import java.util.List;

import kale.adapter.item.AdapterItem;

public class GoodManageListItem implements AdapterItem<GoodsDTO.ProductListEntity> {
    private CheckBox is_checked = null;
    private ImageView good_img = null;
    private TextView good_name = null;
    private TextView good_amount_purchased = null;
    private TextView good_unit_price = null;
    private Context context;

    public GoodManageListItem(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_good_manage_list;
    }

    @Override
    public void bindViews(View view) {
        is_checked = (CheckBox) view.findViewById(R.id.is_checked);
        good_img = (ImageView) view.findViewById(R.id.good_img);
        good_name = (TextView) view.findViewById(R.id.good_name);
        good_amount_purchased = (TextView) view.findViewById(R.id.good_amount_purchased);
        good_unit_price = (TextView) view.findViewById(R.id.good_unit_price);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(GoodsDTO.ProductListEntity goodManageDTO, int position) {
        is_checked.setChecked(goodManageDTO.is_select());
        // The image always comes from the first pictures entry, host plus 170 URL, so each entry
        // needs at least one picture.
        List<GoodsDTO.PicturesEntity> picturesList = goodManageDTO.getPictures();
        Glide.with(context).load(picturesList.get(0).getImgHost() + picturesList.get(0).getUrl170()).centerCrop().placeholder(R.mipmap.gys_placehoider)
                .crossFade().into(good_img);
        good_name.setText(goodManageDTO.getProductName());
        // Same formatting as the adapter: stock "3" with unit "box" shows "3.00box", and an empty
        // stock string skips the update. Any price other than 面议 is parsed, formatted to two
        // decimals and followed by 元.
        DecimalFormat showFloat = new DecimalFormat("0.00");
        if (!"".equals(goodManageDTO.getStockCount()))
            good_amount_purchased.setText(new StringBuilder().append(showFloat.format(Double.parseDouble(goodManageDTO.getStockCount()))).append(goodManageDTO.getUnitName()).toString());
        if ("面议".equals(goodManageDTO.getShowedPrice()))
            good_unit_price.setText(goodManageDTO.getShowedPrice());
        else
            good_unit_price.setText(new StringBuilder().append(showFloat.format(Double.parseDouble(goodManageDTO.getShowedPrice()))).append("元").toString());
    }
}
