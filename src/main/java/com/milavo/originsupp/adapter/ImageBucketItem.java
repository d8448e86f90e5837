/*
 * Renders one image folder as a list row. bindViews caches the thumbnail and title views, and
 * handleData fills them for each bound ImageBucket, so bindViews has to run first. The thumbnail
 * is the folder's first image, loaded through Glide from a local file URI. The title shows the
 * folder name with its image count.
 */
package com.milavo.originsupp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.ImageBucket;

import kale.adapter.item.AdapterItem;

public class ImageBucketItem implements AdapterItem<ImageBucket>{

	private ImageView ivIcon;
	private TextView tvDirName;
	
	@Override
	public int getLayoutResId() {
		return R.layout.item_select_image_bucket_list;
	}

	@Override
	public void bindViews(View root) {
		ivIcon = (ImageView) root.findViewById(R.id.iv_image);
		tvDirName = (TextView) root.findViewById(R.id.tv_title);
	}

	@Override
	public void setViews() {
		
	}

	@Override
	public void handleData(ImageBucket imageBucket, int position) {
		// With no first image there is nothing for Glide to load, so a default icon is shown
		// instead.
		if(imageBucket.firstItem == null){
			ivIcon.setImageResource(R.mipmap.image_default);
		}else{
			String sourcePath = "file://" + imageBucket.firstItem.getSourcePath();
			Glide.with(ivIcon.getContext()).load(sourcePath).centerCrop().crossFade().into(ivIcon);
		}
		// For example, name "Camera" and count 12 give "Camera(12)".
		tvDirName.setText(imageBucket.getBucketName() + "(" + imageBucket.getCount() + ")");
		tvDirName.setSelected(imageBucket.isSelected());
	}


}
