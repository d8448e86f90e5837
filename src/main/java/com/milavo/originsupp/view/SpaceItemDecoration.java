/*
 * Sets only the top offset of each item; the other sides stay at zero.
 */
package com.milavo.originsupp.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView条目之间的间隔：除第一条外，每条上方空出space像素
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space = 0;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition gives -1 for a view without an adapter position, so such a view
        // gets no gap; with space 8, item 0 gets 0 and item 3 gets 8.
        if (position > 0) {
            outRect.top = space;
        } else {
            outRect.top = 0;
        }
    }
}
