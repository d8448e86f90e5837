/*
 * An ExpandableListView measured to the full height of its currently listed group and child rows.
 * Only the children of expanded groups are rows, so expanding or collapsing a group changes the
 * height.
 */
package com.milavo.originsupp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 展开全部行的ExpandableListView：高度是所有组和子项之和，可以放进ScrollView
 */
public class ExpandListView extends ExpandableListView {

    public ExpandListView(Context context) {
        super(context);
    }

    public ExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced with the largest AT_MOST size a MeasureSpec holds, so
        // ListView's measuring adds up the height of every listed row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
