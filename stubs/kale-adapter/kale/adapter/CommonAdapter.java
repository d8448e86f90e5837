/*
 * Stand-in for the unserved library kale.adapter (list adapter kit): CommonAdapter, a BaseAdapter
 * for ListView / GridView whose rows are AdapterItems made by createItem(type). A row view keeps
 * its item under the tag R.id.tag_item and is reused for models of the same type.
 */
package kale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;

public abstract class CommonAdapter<T> extends BaseAdapter {

    private List<T> mDataList = null;

    private final int mViewTypeCount;

    private final ItemTypes mItemTypes = new ItemTypes();

    private LayoutInflater mInflater = null;

    public CommonAdapter(List<T> data) {
        this(data, 1);
    }

    /**
     * @param data          the models, kept by reference (null is an empty list)
     * @param viewTypeCount how many different values getItemType may return
     */
    public CommonAdapter(List<T> data, int viewTypeCount) {
        mDataList = data == null ? new ArrayList<T>() : data;
        mViewTypeCount = viewTypeCount < 1 ? 1 : viewTypeCount;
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
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mViewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = mItemTypes.toViewType(getItemType(mDataList.get(position)));
        if (viewType >= mViewTypeCount) {
            throw new IllegalStateException("getItemType gave more types than the viewTypeCount " + mViewTypeCount);
        }
        return viewType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        Object type = getItemType(mDataList.get(position));
        AdapterItem item = null;
        if (convertView != null) {
            Object tag = convertView.getTag(R.id.tag_item);
            if (tag instanceof TypedItem && sameType(((TypedItem) tag).type, type)) {
                item = ((TypedItem) tag).item;
            }
        }
        if (item == null) {
            item = createItem(type);
            convertView = mInflater.inflate(item.getLayoutResId(), parent, false);
            convertView.setTag(R.id.tag_item, new TypedItem(item, type));
            item.bindViews(convertView);
            item.setViews();
        }
        item.handleData(mDataList.get(position), position);
        return convertView;
    }

    private static boolean sameType(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** A row's item and the type it was made for. */
    private static final class TypedItem {
        final AdapterItem item;
        final Object type;

        TypedItem(AdapterItem item, Object type) {
            this.item = item;
            this.type = type;
        }
    }
}
