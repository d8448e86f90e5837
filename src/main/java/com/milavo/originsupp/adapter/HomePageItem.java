/*
 * Draws a home page tile showing an icon resource and a label, plus a message badge only when the
 * bean says a message is present.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.HomePageBean;

import kale.adapter.item.AdapterItem;

public class HomePageItem implements AdapterItem<HomePageBean> {

    private ImageView ivImage;
    private TextView tvText;
    private ImageView iv_icon;

    public HomePageItem() {
        super();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_home_page;
    }

    @Override
    public void bindViews(View root) {
        ivImage = (ImageView) root.findViewById(R.id.iv_image);
        tvText = (TextView) root.findViewById(R.id.tv_name);
        iv_icon = (ImageView) root.findViewById(R.id.iv_icon);
    }

    @Override
    public void setViews() {
    }

    @Override
    public void handleData(final HomePageBean model, int position) {
        // The icon and badge come from resource ids held in the bean.
        ivImage.setImageResource(model.iconId);
        tvText.setText(model.text);
        // Visibility is set on both branches, so a reused tile never keeps the badge from its
        // previous bean. The badge image is only loaded when it will be shown.
        if (model.hasMessage) {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(model.messageIconId);
        } else {
            iv_icon.setVisibility(View.GONE);
        }
    }
}
