/*
 * A ListView measured to the full height of all its rows instead of a scrolling window, so the
 * rows are laid out one after another.
 */
package com.milavo.originsupp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 展开全部行的ListView：高度是所有行之和，可以放进ScrollView（首页推荐采购商列表）
 */
public class CustomListView extends ListView {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size the 30 size bits of a MeasureSpec hold. With
        // AT_MOST, ListView measures every row and sums their heights up to that limit, whatever
        // height the parent offered.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
