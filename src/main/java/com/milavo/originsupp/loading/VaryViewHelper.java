/*
 * Swaps which view occupies the target's slot in its parent. On the first showLayout, init
 * captures the parent, or the content frame when the target has no parent, together with the
 * target's index and layout params. Later calls reuse those captured values, so each shown view
 * goes into the same index with the same params, and restoreView puts the target back.
 */
package com.milavo.originsupp.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在目标View的位置上切换显示其他布局（空数据、加载中、出错…），restoreView 换回目标View。
 * The shown layout takes the target's place in its parent, with the target's layout params.
 */
public class VaryViewHelper implements IVaryViewHelper {

	/** 目标View */
	private View view = null;

	private ViewGroup parentView = null;

	private int viewIndex = 0;

	private ViewGroup.LayoutParams params = null;

	/** 当前显示的View */
	private View currentView = null;

	public VaryViewHelper(View view) {
		this.view = view;
	}

	private void init() {
		params = view.getLayoutParams();
		if (view.getParent() != null) {
			parentView = (ViewGroup) view.getParent();
		} else {
			parentView = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
		}
		int count = parentView.getChildCount();
		// If the target is not found among the children, viewIndex stays 0 and the first child's
		// slot is replaced.
		for (int index = 0; index < count; index++) {
			if (view == parentView.getChildAt(index)) {
				viewIndex = index;
				break;
			}
		}
		currentView = view;
	}

	@Override
	public View getCurrentLayout() {
		return currentView;
	}

	@Override
	public void restoreView() {
		showLayout(view);
	}

	@Override
	public void showLayout(View view) {
		if (parentView == null) {
			init();
		}
		this.currentView = view;
		// 如果已经是那个view，那就不需要再进行替换操作了
		if (parentView.getChildAt(viewIndex) != view) {
			// addView throws for a view that already has a parent, so the view is detached from
			// any other parent first.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
			// Removing and adding at the same index keeps the order of the siblings.
			parentView.removeViewAt(viewIndex);
			parentView.addView(view, viewIndex, params);
		}
	}

	@Override
	public View inflate(int layoutId) {
		// Inflating with a null root drops the layout params of the XML root. showLayout applies
		// the target's params instead.
		return LayoutInflater.from(view.getContext()).inflate(layoutId, null);
	}

	@Override
	public Context getContext() {
		return view.getContext();
	}

	@Override
	public View getView() {
		return view;
	}
}
