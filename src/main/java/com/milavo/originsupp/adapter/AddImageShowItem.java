/*
 * Reuses the edit-goods picture cell unchanged, passing all three constructor arguments straight
 * to EditImageShowItem.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;

/**
 * 发布商品的图片格子：与编辑商品的图片格子相同（type 0 已上传的图片，可删除；type 1 "上传图片"格子）。
 */
public class AddImageShowItem extends EditImageShowItem {

    public AddImageShowItem(Context context, PictureItem pictureItem, DelPictureItem delItem) {
        super(context, pictureItem, delItem);
    }
}
