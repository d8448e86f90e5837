/*
 * Renders one cell of an image picker grid. A cell whose item has isCapture set shows a camera
 * icon with no selection marker. Any other cell shows a Glide thumbnail of the local file, plus a
 * marker whose selected state follows isSelected.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.ImageItem;

import kale.adapter.item.AdapterItem;

public class ImageFileItem implements AdapterItem<ImageItem>{

	private ImageView ivIcon;
	private ImageView ivSelect;
	
	@Override
	public int getLayoutResId() {
		return R.layout.item_select_image_file;
	}

	@Override
	public void bindViews(View root) {
		ivIcon = (ImageView) root.findViewById(R.id.iv_image);
		ivSelect = (ImageView) root.findViewById(R.id.iv_is_select);
	}

	@Override
	public void setViews() {}

	@Override
	public void handleData(ImageItem imageItem, int position) {
		if(imageItem.isCapture){
			// A recycled cell may still have a Glide request running for an earlier image.
			// Clearing it keeps that request from replacing the camera icon.
			Glide.clear(ivIcon);
			ivIcon.setImageResource(R.mipmap.icon_images_camera);
			ivSelect.setVisibility(View.GONE);
		}else{
			String sourcePath = "file://" + imageItem.getSourcePath();
			Glide.with(ivIcon.getContext()).load(sourcePath).centerCrop().crossFade().into(ivIcon);
			ivSelect.setSelected(imageItem.isSelected);
			// The marker is made visible again here because a reused cell may have been hidden as
			// a camera cell.
			ivSelect.setVisibility(View.VISIBLE);
		}
	}


}
