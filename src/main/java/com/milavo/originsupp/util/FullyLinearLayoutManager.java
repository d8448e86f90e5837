/*
 * onMeasure sizes the RecyclerView from every adapter item rather than the visible ones.
 * measureItem takes each position from the recycler, measures it with an unbounded spec along the
 * scroll axis, and recycles it again. The sizes are summed along the orientation and the largest
 * is kept across it. Padding is added, and the parent's spec then clamps the total. mDecorInsets
 * is scratch space shared by these calls.
 */
package com.milavo.originsupp.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把全部条目都量进去的LinearLayoutManager：嵌在ScrollView等不限高度的容器里时，RecyclerView的
 * 高度（横向时为宽度）是所有条目之和，条目全部显示。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

	/**
	 * Refilled for every item inside measureItem, so its contents are valid only during that call.
	 */
	private final Rect mDecorInsets = new Rect();

	public FullyLinearLayoutManager(Context context) {
		this(context, VERTICAL, false);
	}

	public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
		// The measuring below replaces the built-in auto-measure.
		setAutoMeasureEnabled(false);
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		final int widthMode = View.MeasureSpec.getMode(widthSpec);
		final int heightMode = View.MeasureSpec.getMode(heightSpec);
		final int widthSize = View.MeasureSpec.getSize(widthSpec);
		final int heightSize = View.MeasureSpec.getSize(heightSpec);

		int width = 0;
		int height = 0;
		// getItemCount covers all items, so measuring cost grows with the adapter size.
		int count = state.getItemCount();
		for (int i = 0; i < count; i++) {
			int[] size = measureItem(recycler, i, widthSpec, heightSpec);
			// Positions the recycler cannot supply are skipped and add nothing.
			if (size == null) {
				continue;
			}
			if (getOrientation() == HORIZONTAL) {
				width += size[0];
				height = Math.max(height, size[1]);
			} else {
				height += size[1];
				width = Math.max(width, size[0]);
			}
		}
		// Padding is added once to the total and is not counted in the item sizes.
		width += getPaddingLeft() + getPaddingRight();
		height += getPaddingTop() + getPaddingBottom();

		// EXACTLY replaces the sum, AT_MOST caps it and UNSPECIFIED keeps it. Three vertical items
		// of 100 px with 10 px top and bottom padding give 320, or 250 under AT_MOST 250.
		if (widthMode == View.MeasureSpec.EXACTLY) {
			width = widthSize;
		} else if (widthMode == View.MeasureSpec.AT_MOST) {
			width = Math.min(width, widthSize);
		}
		if (heightMode == View.MeasureSpec.EXACTLY) {
			height = heightSize;
		} else if (heightMode == View.MeasureSpec.AT_MOST) {
			height = Math.min(height, heightSize);
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * @return the item's width and height with its margins and item decorations
	 */
	private int[] measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec) {
		View view;
		try {
			// getViewForPosition throws IndexOutOfBoundsException for a position it cannot bind,
			// and that is reported as null.
			view = recycler.getViewForPosition(position);
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
		RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
		// Fills mDecorInsets with the space the item decorations add around this child.
		calculateItemDecorationsForChild(view, mDecorInsets);
		// These totals are the space subtracted from the parent spec when the cross-axis spec is
		// built.
		int horizontalUsed = getPaddingLeft() + getPaddingRight() + p.leftMargin + p.rightMargin
				+ mDecorInsets.left + mDecorInsets.right;
		int verticalUsed = getPaddingTop() + getPaddingBottom() + p.topMargin + p.bottomMargin
				+ mDecorInsets.top + mDecorInsets.bottom;
		int childWidthSpec;
		int childHeightSpec;
		if (getOrientation() == VERTICAL) {
			childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, horizontalUsed, p.width);
			// The scroll axis is left unbounded so that each item takes its natural length.
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		} else {
			childWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, verticalUsed, p.height);
		}
		view.measure(childWidthSpec, childHeightSpec);
		// Margins and decorations are included, padding is not; onMeasure adds padding once.
		int[] size = new int[] {
				view.getMeasuredWidth() + p.leftMargin + p.rightMargin + mDecorInsets.left + mDecorInsets.right,
				view.getMeasuredHeight() + p.topMargin + p.bottomMargin + mDecorInsets.top + mDecorInsets.bottom
		};
		// The view goes back to the recycler so that layout can reuse it.
		recycler.recycleView(view);
		return size;
	}
}
