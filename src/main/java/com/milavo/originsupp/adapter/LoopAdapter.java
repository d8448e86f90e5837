/*
 * Supplies the pages of a looping banner. getRealCount gives the number of image addresses, and
 * getView builds a full-size, centre-cropped ImageView for one position. Glide loads that
 * position's address into the view, showing a placeholder until the image arrives.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.milavo.originsupp.R;

import java.util.List;

/**
 * 首页轮播图的适配器，每页一张广告图片（图片地址列表）
 */
public class LoopAdapter extends LoopPagerAdapter {

    /**
     * 广告图片地址，为 null 时当作没有图片
     */
    private List<String> imgUrls = null;

    public LoopAdapter(RollPagerView viewPager, List<String> imgUrls) {
        super(viewPager);
        this.imgUrls = imgUrls;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new view is built on each call; views are not reused between pages here.
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(container.getContext())
                .load(imgUrls.get(position))
                .centerCrop()
                .placeholder(R.mipmap.gys_placehoider)
                .crossFade()
                .into(view);
        return view;
    }

    @Override
    public int getRealCount() {
        // A null list gives the banner zero real pages.
        return imgUrls == null ? 0 : imgUrls.size();
    }
}
