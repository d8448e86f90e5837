/*
 * Puts an optional header view before the rows of another adapter and shifts every position by the
 * header count, 0 or 1. Type, create and bind calls for rows go to the wrapped adapter with the
 * position minus that count. The observer registered in the constructor turns the wrapped
 * adapter's change notices into notices at the shifted positions.
 */
package com.milavo.originsupp.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 给RecyclerView.Adapter加头部View的包装：位置0是头部（有时），其后是被包装的Adapter的条目。
 * 被包装的Adapter的notify会转成包装后的位置。
 */
public class RcvAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Wrapped adapters must not use this view type themselves, or their rows would be given the
     * header's holder.
     */
    public static final int TYPE_HEADER = 99930;

    private final RecyclerView.Adapter mWrapped;

    private View mHeaderView = null;

    public RcvAdapterWrapper(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.mWrapped = adapter;
        mWrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With a header set, a change at wrapped position 2 is announced at position 3.
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is announced as a full refresh instead of being shifted.
                notifyDataSetChanged();
            }
        });
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Adding or removing the header shifts every row, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mWrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        return mWrapped.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A view can have only one parent, so the header is taken out of any earlier parent
            // before it is reused.
            if (mHeaderView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
            }
            return new RecyclerView.ViewHolder(mHeaderView) {
            };
        }
        return mWrapped.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header view is shown as it is; nothing is bound to it.
        if (getItemViewType(position) != TYPE_HEADER) {
            mWrapped.onBindViewHolder(holder, position - getHeaderCount());
        }
    }
}
