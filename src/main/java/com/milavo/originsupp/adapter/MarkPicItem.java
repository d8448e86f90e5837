/*
 * Renders one tile of a picture list, chosen by MarkPicBean type. Type 0 is an uploaded picture
 * loaded from host plus URL, with an optional delete icon. Type 1 is the add-picture tile, which
 * can be hidden. Tapping the image calls PictureItem only for type 1. Tapping the delete icon
 * passes the bound bean and its position to DelPictureItem. Both listeners read the fields set by
 * the latest handleData.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.MarkPicBean;

import kale.adapter.item.AdapterItem;

public class MarkPicItem implements AdapterItem<MarkPicBean> {

    private ImageView item_mark_pic_add_iv = null;
    private ImageView delImg = null;
    private MarkPicBean markPicBean = null;
    /**
     * This is the position of the bound bean, handed back on delete so the owner can remove that
     * entry.
     */
    private int position = 0;
    private LinearLayout item_mark_pic_rootview = null;
    private PictureItem pictureItem = null;
    private DelPictureItem delPictureItem = null;
    private Context context;

    public MarkPicItem(Context mContext, PictureItem pictureItem, DelPictureItem delPictureItem) {
        this.context = mContext;
        this.pictureItem = pictureItem;
        this.delPictureItem = delPictureItem;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_mark_pic;
    }

    @Override
    public void bindViews(View root) {
        item_mark_pic_add_iv = (ImageView) root.findViewById(R.id.item_mark_pic_add_iv);
        delImg = (ImageView) root.findViewById(R.id.delImg);
        item_mark_pic_rootview = (LinearLayout) root.findViewById(R.id.item_mark_pic_rootview);
    }

    @Override
    public void setViews() {
        item_mark_pic_add_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping a type 0 picture does nothing; only the add tile starts selection.
                if (markPicBean.getType() == 1) {
                    pictureItem.clickSelectImageItem();
                }
            }
        });
        delImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delPictureItem.clickDelItem(markPicBean, position);
            }
        });
    }

    @Override
    public void handleData(MarkPicBean markPicBean, int position) {
        this.position = position;
        this.markPicBean = markPicBean;

        // The root is made visible again because a recycled view may have been a hidden add tile.
        // A type other than 0 or 1 matches neither branch, so the tile keeps its previous state.
        if (markPicBean.getType() == 0) {
            item_mark_pic_rootview.setVisibility(View.VISIBLE);
            // The full address is the host string concatenated with the relative URL, for example
            // "h/" plus "p.jpg" gives "h/p.jpg".
            Glide.with(context).load(markPicBean.getImgHost() + markPicBean.getImgUrl()
            ).centerCrop()
                    .placeholder(R.mipmap.gys_placehoider).crossFade().into(item_mark_pic_add_iv);
            // For pictures isVisiable toggles only the delete icon, while for the add tile it
            // hides or shows the whole tile.
            if (!markPicBean.isVisiable()) {
                delImg.setVisibility(View.GONE);
            } else {
                delImg.setVisibility(View.VISIBLE);
            }
        } else if (1 == markPicBean.getType()) {//类型为上传照片
            if (!markPicBean.isVisiable()) {
                item_mark_pic_rootview.setVisibility(View.GONE);
            } else {
                item_mark_pic_rootview.setVisibility(View.VISIBLE);
                // Loading an empty model makes Glide show the placeholder, the upload icon, in
                // place of any earlier picture request on this recycled view.
                Glide.with(context).load("").centerCrop()
                        .placeholder(R.mipmap.icon_photo_upload).crossFade().into(item_mark_pic_add_iv);
                delImg.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Called when the add tile is tapped.
     */
    public interface PictureItem {
        public void clickSelectImageItem();
    }

    /**
     * Receives the bean and position of the tile whose delete icon was tapped.
     */
    public interface DelPictureItem {
        public void clickDelItem(MarkPicBean markPicBean, int position);
    }

}
