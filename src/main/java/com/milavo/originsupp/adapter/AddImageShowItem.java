package com.milavo.originsupp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.GoodsDTO;

import kale.adapter.item.AdapterItem;

/**
 * 发布商品的图片格子。type 0 是已上传的图片（可删除），type 1 是末尾的"上传图片"格子（不可删除）。
 */
public class AddImageShowItem implements AdapterItem<GoodsDTO.PicturesEntity> {

    private Context context = null;
    private ImageView img = null, delImg = null;
    private ImageView is_show_loading_img = null;
    private GoodsDTO.PicturesEntity pictEntity = null;
    private int position = 0;
    private PictureItem pictureItem = null;
    private DelPictureItem delPictureItem = null;

    public AddImageShowItem(Context context, PictureItem pictureItem, DelPictureItem delItem) {
        this.context = context;
        this.pictureItem = pictureItem;
        this.delPictureItem = delItem;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_image_show;
    }

    @Override
    public void bindViews(View view) {
        img = (ImageView) view.findViewById(R.id.img);
        delImg = (ImageView) view.findViewById(R.id.delImg);
        is_show_loading_img = (ImageView) view.findViewById(R.id.is_show_loading_img);
    }

    @Override
    public void setViews() {
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只有"上传图片"格子才去选图，点已上传的图片不做处理
                if (pictEntity != null && 1 == pictEntity.getType()) {
                    pictureItem.clickSelectItem(pictEntity, is_show_loading_img);
                }
            }
        });
        delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delPictureItem.clickDelItem(pictEntity, position);
            }
        });
    }

    @Override
    public void handleData(GoodsDTO.PicturesEntity picturesEntity, int position) {
        this.position = position;
        this.pictEntity = picturesEntity;
        if (picturesEntity.getType() == 0) {
            Glide.with(context)
                    .load(picturesEntity.getImgHost() + picturesEntity.getUrl170())
                    .centerCrop()
                    .placeholder(R.mipmap.gys_placehoider)
                    .crossFade()
                    .into(img);
            delImg.setVisibility(View.VISIBLE);
        } else if (1 == picturesEntity.getType()) {
            Glide.with(context)
                    .load("")
                    .centerCrop()
                    .placeholder(R.mipmap.icon_images_upload)
                    .crossFade()
                    .into(img);
            // 占位不隐藏，保证两种格子大小一致
            delImg.setVisibility(View.INVISIBLE);
        }
    }

    public interface PictureItem {
        void clickSelectItem(GoodsDTO.PicturesEntity picturesEntity, ImageView loadingImg);
    }

    public interface DelPictureItem {
        void clickDelItem(GoodsDTO.PicturesEntity picturesEntity, int position);
    }

}
