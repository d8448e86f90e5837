/*
 * One cell of an editable picture grid: either a stored picture with a delete badge or an
 * add-picture slot, chosen by the entity's type. Taps on the image and on the delete badge go to
 * the two callbacks passed to the constructor. With them go the entity and the position saved by
 * the latest handleData. setViews must run after bindViews, and both callbacks must be non-null
 * before a tap.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.GoodsDTO;

import kale.adapter.item.AdapterItem;

public class EditImageShowItem implements AdapterItem<GoodsDTO.PicturesEntity> {

    private Context context = null;
    private ImageView img = null, delImg = null;
    private ImageView is_show_loading_img = null;
    private GoodsDTO.PicturesEntity pictEntity = null;
    /**
     * Index of the bound entity, passed to DelPictureItem together with the entity.
     */
    private int position = 0;
    private PictureItem pictureItem = null;
    private DelPictureItem delPictureItem = null;

    public EditImageShowItem(Context context, PictureItem pictureItem,
                             DelPictureItem delItem) {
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
        is_show_loading_img = (ImageView) view
                .findViewById(R.id.is_show_loading_img);
    }

    @Override
    public void setViews() {
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This cell's is_show_loading_img view is handed to the callback along with the
                // entity.
                pictureItem.clickSelectItem(pictEntity, is_show_loading_img);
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
        // Type 0 is a stored picture: host plus url170 path is loaded and the delete badge is
        // shown. Type 1 is the upload slot: an empty URL is loaded, leaving the upload icon
        // placeholder in view, and the badge is made INVISIBLE so it keeps its space. Any other
        // type changes neither view, so a recycled cell keeps its last image and badge.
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
            delImg.setVisibility(View.INVISIBLE);
        }

    }

    public interface PictureItem {
        void clickSelectItem(GoodsDTO.PicturesEntity picturesEntity,
                             ImageView loadingImg);
    }

    public interface DelPictureItem {
        void clickDelItem(GoodsDTO.PicturesEntity picturesEntity, int position);
    }

}
