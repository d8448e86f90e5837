/*
 * Stand-in for the unserved library kankan.wheel (wheel picker): a text adapter over a list, as
 * this app's copy of the library has it. Each item is the given item layout with its text view
 * showing the element's toString(); the wheel's current item is shown fully opaque and the others
 * faded, so the choice stands out.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kankan.wheel.widget.WheelView;

public class WheelAdapter<T> extends AbstractWheelTextAdapter {

    private static final float OTHER_ITEM_ALPHA = 0.5f;

    private WheelView wheelView = null;
    private List<T> list = null;

    public WheelAdapter(WheelView wheelView, Context context, int itemResource, int itemTextResource, List<T> list) {
        super(context, itemResource, itemTextResource);
        this.wheelView = wheelView;
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        T item = list.get(index);
        return item == null ? "" : item.toString();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = super.getItem(index, convertView, parent);
        if (view != null && wheelView != null) {
            view.setAlpha(index == wheelView.getCurrentItem() ? 1f : OTHER_ITEM_ALPHA);
        }
        return view;
    }
}
