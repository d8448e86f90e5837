/*
 * Feeds a wheel picker from a list of strings: the item count is the list size, and each item's
 * text is the string at that index.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 文字滚轮的适配器，每一项就是列表里的一个字符串
 */
public class BussinessTypeAdapter extends AbstractWheelTextAdapter {

	/**
	 * 在 setList 之前为空列表，滚轮不显示任何项
	 */
	private List<String> list = new ArrayList<String>();

	public BussinessTypeAdapter(Context context) {
		super(context);
	}

	public BussinessTypeAdapter(Context context, int itemResource, int itemTextResource) {
		super(context, itemResource, itemTextResource);
	}

	/**
	 * 设置滚轮的数据，null 当作空列表
	 */
	public void setList(List<String> list) {
		// The list is held as given, not copied, so later changes by the caller show up in the
		// wheel the next time it reads the adapter.
		this.list = list == null ? new ArrayList<String>() : list;
	}

	public List<String> getList() {
		return list;
	}

	@Override
	public int getItemsCount() {
		return list.size();
	}

	/**
	 * 公开给滚轮外部读取当前项的文字；越界返回空串
	 */
	@Override
	public CharSequence getItemText(int index) {
		// With two strings, for example, index 2 or -1 gives "" instead of throwing.
		if (index >= 0 && index < list.size()) {
			return list.get(index);
		}
		return "";
	}
}
