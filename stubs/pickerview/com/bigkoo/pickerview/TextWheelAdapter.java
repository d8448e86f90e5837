/*
 * Stand-in for the unserved library com.bigkoo.pickerview (pickers): the wheel adapter the
 * pickers fill their wheels with, the toString() of each element followed by an optional label.
 */
package com.bigkoo.pickerview;

import android.content.Context;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

class TextWheelAdapter extends AbstractWheelTextAdapter {

    private List<?> items = null;
    private String label = null;

    TextWheelAdapter(Context context, List<?> items, String label) {
        super(context);
        this.items = items;
        this.label = label;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        Object item = items.get(index);
        String text = item == null ? "" : item.toString();
        return label == null ? text : text + label;
    }
}
