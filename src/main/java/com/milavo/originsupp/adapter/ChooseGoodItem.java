/*
 * Shows one product record in a pick list as an image, a product name and an origin line. Views
 * are cached in bindViews and refilled on each handleData. setViews attaches nothing.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.CertificationGeogDTO;

import kale.adapter.item.AdapterItem;

public class ChooseGoodItem implements AdapterItem<CertificationGeogDTO.Record> {

    private ImageView item_choose_good_iv = null;
    private TextView item_choose_good_name_tv = null;
    private TextView item_choose_good_address_tv = null;

    @Override
    public int getLayoutResId() {
        return R.layout.item_choose_good;
    }

    @Override
    public void bindViews(View view) {
        item_choose_good_iv = (ImageView) view.findViewById(R.id.item_choose_good_iv);
        item_choose_good_name_tv = (TextView) view.findViewById(R.id.item_choose_good_name_tv);
        item_choose_good_address_tv = (TextView) view.findViewById(R.id.item_choose_good_address_tv);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(CertificationGeogDTO.Record entity, int position) {
        item_choose_good_name_tv.setText(entity.getProductName());
        // The origin line joins province, city and area names with no separators; for example,
        // "A", "B" and "C" show as 产地：ABC.
        item_choose_good_address_tv.setText("产地："
                + entity.getProvinceName()
                + entity.getCityName()
                + entity.getAreaName());
        // Loads the url170 path appended straight to the image host, using the application
        // instance as the Glide context.
        Glide.with(MyApp.getInstance())
                .load(entity.getImgHost() + entity.getUrl170())
                .centerCrop()
                .placeholder(R.mipmap.gys_placehoider)
                .crossFade()
                .into(item_choose_good_iv);
    }
}
