/*
 * Binds one certification record to a row showing the product image, title, signs text and reason.
 * The reason line appears only for the display type chosen at construction. Views are looked up
 * once in bindViews and filled in handleData for each record; setViews adds no listeners.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.CertificationGeogDTO;
import com.milavo.originsupp.util.UIUtils;

import kale.adapter.item.AdapterItem;

public class CertificationGeogItem implements AdapterItem<CertificationGeogDTO.Record> {

    private ImageView item_certification_geog_iv = null;
    private TextView item_certification_geog_title_tv = null;
    private TextView item_certification_geog_name_tv;
    private TextView item_certification_geog_msg_tv = null;
    /**
     * Display mode fixed for this item instance; 2 shows the reason text and any other value hides
     * it.
     */
    private int type = 1;

    public CertificationGeogItem(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_certification_geog;
    }

    @Override
    public void bindViews(View view) {
        item_certification_geog_iv = (ImageView) view.findViewById(R.id.item_certification_geog_iv);
        item_certification_geog_title_tv = (TextView) view.findViewById(R.id.item_certification_geog_title_tv);
        item_certification_geog_name_tv = (TextView) view.findViewById(R.id.item_certification_geog_name_tv);
        item_certification_geog_msg_tv = (TextView) view.findViewById(R.id.item_certification_geog_msg_tv);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(CertificationGeogDTO.Record entity, int i) {
        item_certification_geog_title_tv.setText(entity.getProductName());
        // The signs value is formatted into the product_name_s string resource through UIUtils.
        item_certification_geog_name_tv.setText(UIUtils.getString(R.string.product_name_s, entity.getSigns()));

        item_certification_geog_msg_tv.setText(entity.getReason());

        if (2 == type) {
            item_certification_geog_msg_tv.setVisibility(View.VISIBLE);
        } else {
            item_certification_geog_msg_tv.setVisibility(View.GONE);

        }
        // The image URL is the record's host joined directly to its image path, so any slash
        // between them must already be in one of the two. The application instance is the Glide
        // context, and the placeholder shows until the image arrives.
        Glide.with(MyApp.getInstance())
                .load(entity.getImgHost() + entity.getProductImg())
                .centerCrop()
                .placeholder(R.mipmap.gys_placehoider)
                .crossFade()
                .into(item_certification_geog_iv);
    }
}
