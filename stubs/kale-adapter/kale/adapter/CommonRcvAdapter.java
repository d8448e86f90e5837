/*
 * Stand-in for the unserved library kale.adapter (list adapter kit): CommonRcvAdapter, a
 * RecyclerView.Adapter whose rows are AdapterItems made by createItem(type); each view holder
 * holds one item.
 */
package kale.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;

public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> {

    private List<T> mDataList = null;

    private final ItemTypes mItemTypes = new ItemTypes();

    public CommonRcvAdapter(List<T> data) {
        mDataList = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Makes the row of the given type (what getItemType returned for its model).
     */
    public abstract AdapterItem createItem(Object type);

    /**
     * The type of a model; all rows have one type unless a subclass says otherwise.
     */
    public Object getItemType(T t) {
        return -1;
    }

    /**
     * Does not notify: the caller calls notifyDataSetChanged.
     */
    public void setData(List<T> data) {
        mDataList = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return mItemTypes.toViewType(getItemType(mDataList.get(position)));
    }

    @Override
    public RcvAdapterItem onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterItem item = createItem(mItemTypes.toType(viewType));
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        return new RcvAdapterItem(view, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RcvAdapterItem holder, int position) {
        holder.item.handleData(mDataList.get(position), position);
    }

    /**
     * The view holder of one row: binds and sets up its item when made.
     */
    public static class RcvAdapterItem extends RecyclerView.ViewHolder {

        protected AdapterItem item = null;

        public RcvAdapterItem(View itemView, AdapterItem item) {
            super(itemView);
            this.item = item;
            itemView.setTag(R.id.tag_item, item);
            item.bindViews(itemView);
            item.setViews();
        }

        public AdapterItem getItem() {
            return item;
        }
    }
}
