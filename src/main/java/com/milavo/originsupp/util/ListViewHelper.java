/*
 * Computes the height a ListView needs to show every adapter row at once, by creating and
 * measuring each row outside of layout.
 */
package com.milavo.originsupp.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView辅助
 */
public class ListViewHelper {

	/**
	 * 列表全部展开时的高度（px）：每行按列表宽度测量的高度之和加上分割线和上下内边距
	 */
	public static int calculateListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return 0;
		}
		// The row width is the list's laid-out width minus its side padding. Before layout this is
		// 0 or less, so the rows are then measured with no width limit.
		int width = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
		int widthSpec = width > 0
				? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, listView);
			// Rows created without a parent have no layout params, so they get a match-parent
			// width and a wrap-content height before they are measured.
			if (item.getLayoutParams() == null) {
				item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		// Dividers sit only between rows: 3 rows of 40px with a 1px divider give 120 + 2 = 122px
		// before padding is added.
		if (count > 1) {
			totalHeight += listView.getDividerHeight() * (count - 1);
		}
		return totalHeight + listView.getPaddingTop() + listView.getPaddingBottom();
	}
}
