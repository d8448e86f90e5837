/*
 * Renders one on-sale product with a checkbox, the first picture's thumbnail, name, stock and unit
 * price. The box is set from the product's isChecked on each bind. A tap reports the position and
 * the box's new state to the OnSalingContentClickI given to the constructor; the product itself is
 * not updated here.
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
import com.milavo.originsupp.util.CommonUtils;

import java.util.List;

import kale.adapter.item.AdapterItem;

public class OnSaingContentItem implements AdapterItem<GoodsDTO.ProductListEntity> {

    private Context mContext = null;
    private CheckBox item_on_saling_content_cb = null;
    private ImageView item_on_saling_content_iv = null;
    private TextView item_on_saling_content_name_tv;
    private TextView item_on_saling_content_num_left_tv;
    private TextView item_on_saling_content_price_tv = null;
    /**
     * This is the position from the latest handleData, so the listener installed once reports the
     * row currently bound.
     */
    private int clickPostion = 0;
    private OnSalingContentClickI onSalingContentClickI = null;

    public OnSaingContentItem(Context context, OnSalingContentClickI onSalingContentClickI) {
        this.mContext = context;
        this.onSalingContentClickI = onSalingContentClickI;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_on_saling_content;
    }

    @Override
    public void bindViews(View root) {
        item_on_saling_content_cb = (CheckBox) root.findViewById(R.id.item_on_saling_content_cb);
        item_on_saling_content_iv = (ImageView) root.findViewById(R.id.item_on_saling_content_iv);
        item_on_saling_content_name_tv = (TextView) root.findViewById(R.id.item_on_saling_content_name_tv);
        item_on_saling_content_num_left_tv = (TextView) root.findViewById(R.id.item_on_saling_content_num_left_tv);
        item_on_saling_content_price_tv = (TextView) root.findViewById(R.id.item_on_saling_content_price_tv);
    }

    @Override
    public void setViews() {
        item_on_saling_content_cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so isChecked is the state after
                // the tap.
                onSalingContentClickI.click(clickPostion, item_on_saling_content_cb.isChecked());
            }
        });
    }

    @Override
    public void handleData(GoodsDTO.ProductListEntity goodsInfoListDTO, int position) {
        this.clickPostion = position;
        List<GoodsDTO.PicturesEntity> list = goodsInfoListDTO.getPictures();
        // Only the first picture is used, addressed by its host plus its url170 path. With no
        // pictures, the pending Glide request is cleared so a recycled row cannot receive the
        // previous product's image, and then the placeholder is set.
        if (!CommonUtils.isEmpty(list)) {
            Glide.with(mContext).load(list.get(0).getImgHost() + list.get(0).getUrl170())
                    .centerCrop()
                    .placeholder(R.mipmap.gys_placehoider).crossFade().into(item_on_saling_content_iv);
        } else {
            Glide.clear(item_on_saling_content_iv);
            item_on_saling_content_iv.setImageResource(R.mipmap.gys_placehoider);
        }
        // This has to run on every bind because checkbox state survives recycling. setChecked does
        // not fire the OnClickListener, so no callback results.
        item_on_saling_content_cb.setChecked(goodsInfoListDTO.isChecked());
        item_on_saling_content_name_tv.setText(goodsInfoListDTO.getProductName());
        // Count and unit are joined with no separator, so 20 and "kg" give "20kg".
        String stockCount = goodsInfoListDTO.getStockCount() + goodsInfoListDTO.getUnitName();
        item_on_saling_content_num_left_tv.setText(stockCount);
        // For example, price 9.9 with unit "kg" gives "9.9元/kg".
        item_on_saling_content_price_tv.setText(goodsInfoListDTO.getPrice() + "元/" + goodsInfoListDTO.getUnitName());
    }

    /**
     * Receives the row position and the checkbox state after the tap.
     */
    public interface OnSalingContentClickI {
        void click(int position, boolean isChecked);
    }
}
