/*
 * Shows an entry's name with an icon drawn above it, and reports the entry's type to a TypeItemI
 * callback when the entry is tapped. The item is its own click listener, registered in setViews.
 * handleData stores the bound MoreItemBean, so onClick reports the type of the entry currently
 * shown.
 */
package com.milavo.originsupp.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.MoreItemBean;
import com.milavo.originsupp.util.DrawableUtils;

import kale.adapter.item.AdapterItem;

public class TextWithImgItem implements AdapterItem<MoreItemBean>, View.OnClickListener {

	private TextView item_text_with_img_tv = null;
	private MoreItemBean currentMoreItemBean = null;

	private TypeItemI typeItemI = null;

	/**
	 * Receives the int type of the tapped entry, so the caller can branch on which entry was
	 * chosen.
	 */
	public interface TypeItemI {
		void clickTypeItem(int type);
	}

	public TextWithImgItem(TypeItemI typeItemI) {
		this.typeItemI = typeItemI;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.item_text_with_img;
	}

	@Override
	public void bindViews(View view) {
		item_text_with_img_tv = (TextView) view.findViewById(R.id.item_text_with_img_tv);
	}

	@Override
	public void setViews() {
		item_text_with_img_tv.setOnClickListener(this);
	}

	@Override
	public void handleData(MoreItemBean moreItemBean, int position) {
		currentMoreItemBean = moreItemBean;
		item_text_with_img_tv.setText(moreItemBean.getName());

		Drawable topDrawable = DrawableUtils.getDrawableForRes(moreItemBean.getImgRes());
		// Bounds are required because setCompoundDrawables uses them as given; the icon goes in
		// the top slot, above the text.
		topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
		item_text_with_img_tv.setCompoundDrawables(null, topDrawable, null, null);
	}

	@Override
	public void onClick(View v) {
		// Reads the bean stored by the latest handleData call, so the reported type follows the
		// row's current data.
		typeItemI.clickTypeItem(currentMoreItemBean.getType());
	}
}
