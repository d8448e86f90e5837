/*
 * Feeds a wheel view with a list of items, each shown through its toString. The list is held by
 * reference and its size is read as the item count, so it must be non-null before the wheel asks
 * for items.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * The simple Array wheel_view adapter
 * 
 * @param <T>
 *            the element type
 */
public class CityAdapter<T> extends AbstractWheelTextAdapter {
	private List<T> data = null;
	
	public CityAdapter(Context context,List<T> list) {
		super(context);
		this.data = list;
	}
	
	public CityAdapter(Context context, int itemResource, int itemTextResource,List<T> data) {
		super(context, itemResource, itemTextResource);
		this.data = data;
	}
	
	@Override
	protected void configureTextView(TextView view) {
		super.configureTextView(view);
	}

	@Override public int getItemsCount() {
		return data.size();
	}
	
	@Override
	protected CharSequence getItemText(int index) {
		return data.get(index).toString();
	}
}
