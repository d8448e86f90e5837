/*
 * Stand-in for the unserved library kale.adapter (list adapter kit): AdapterItem, one row of a
 * CommonAdapter / CommonRcvAdapter. The adapter inflates getLayoutResId(), calls bindViews and
 * setViews once per created row, and handleData each time the row shows a model.
 */
package kale.adapter.item;

import android.view.View;

public interface AdapterItem<T> {

    /**
     * @return the layout of the row
     */
    int getLayoutResId();

    /**
     * Finds the row's views, once, right after the layout is inflated.
     */
    void bindViews(View root);

    /**
     * Sets up the row's views (listeners …), once, after bindViews.
     */
    void setViews();

    /**
     * Shows the model of the given position in the row.
     */
    void handleData(T t, int position);
}
