package com.milavo.originsupp.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 给RecyclerView.Adapter加头部和尾部View的包装：位置0是头部（有时），最后是尾部（有时），中间是被包装的
 * Adapter的条目。被包装的Adapter的notify会转成包装后的位置。
 * With a GridLayoutManager the header and footer take a whole row.
 */
public class RcvAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 99930;
    public static final int TYPE_FOOTER = 99931;

    private final RecyclerView.Adapter mWrapped;
    private final RecyclerView.LayoutManager mLayoutManager;

    private View mHeaderView = null;
    private View mFooterView = null;

    @SuppressWarnings("unchecked")
    public RcvAdapterWrapper(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.mWrapped = adapter;
        this.mLayoutManager = layoutManager;
        setHasStableIds(adapter.hasStableIds());
        mWrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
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
                // Moves of several items have no single-move form: the list is redrawn.
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount());
                } else {
                    notifyDataSetChanged();
                }
            }
        });
        if (mLayoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) mLayoutManager;
            final GridLayoutManager.SpanSizeLookup original = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderOrFooter(position)) {
                        return grid.getSpanCount();
                    }
                    return original == null ? 1 : original.getSpanSize(position - getHeaderCount());
                }
            });
        }
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return mWrapped;
    }

    public void setHeaderView(View headerView) {
        boolean had = mHeaderView != null;
        mHeaderView = headerView;
        if (had && headerView != null) {
            notifyItemChanged(0);
        } else if (had) {
            notifyItemRemoved(0);
        } else if (headerView != null) {
            notifyItemInserted(0);
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setFooterView(View footerView) {
        boolean had = mFooterView != null;
        mFooterView = footerView;
        int position = getHeaderCount() + mWrapped.getItemCount();
        if (had && footerView != null) {
            notifyItemChanged(position);
        } else if (had) {
            notifyItemRemoved(position);
        } else if (footerView != null) {
            notifyItemInserted(position);
        }
    }

    public View getFooterView() {
        return mFooterView;
    }

    private int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    private int getFooterCount() {
        return mFooterView == null ? 0 : 1;
    }

    private boolean isHeaderOrFooter(int position) {
        int type = getItemViewType(position);
        return type == TYPE_HEADER || type == TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mWrapped.getItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return mWrapped.getItemViewType(position - getHeaderCount());
    }

    @Override
    public long getItemId(int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
            return RecyclerView.NO_ID;
        }
        return mWrapped.getItemId(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new SimpleViewHolder(detach(mHeaderView));
        }
        if (viewType == TYPE_FOOTER) {
            return new SimpleViewHolder(detach(mFooterView));
        }
        return mWrapped.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
            if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                StaggeredGridLayoutManager.LayoutParams slp = lp == null
                        ? new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                        : new StaggeredGridLayoutManager.LayoutParams(lp);
                slp.setFullSpan(true);
                holder.itemView.setLayoutParams(slp);
            }
            return;
        }
        mWrapped.onBindViewHolder(holder, position - getHeaderCount());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SimpleViewHolder)) {
            mWrapped.onViewRecycled(holder);
        }
    }

    /**
     * A header or footer view still in a former parent (e.g. an old holder) is taken out first.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
