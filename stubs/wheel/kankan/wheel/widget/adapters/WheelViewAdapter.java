/*
 * Stand-in for the unserved library kankan.wheel (wheel picker): what a WheelView asks of its
 * adapter, the item count and one view per item.
 */
package kankan.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    int getItemsCount();

    /** The view of item index (0 &lt;= index &lt; getItemsCount()). */
    View getItem(int index, View convertView, ViewGroup parent);

    /** The view shown above the first and below the last item, or null for a blank space. */
    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
