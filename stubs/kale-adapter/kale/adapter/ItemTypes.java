/*
 * Stand-in for the unserved library kale.adapter (list adapter kit): the type table shared by
 * CommonAdapter and CommonRcvAdapter. It maps the objects getItemType returns to the dense
 * view type ints the list views want (0, 1, 2 …) and back.
 */
package kale.adapter;

import java.util.ArrayList;
import java.util.List;

final class ItemTypes {

    private final List<Object> types = new ArrayList<>();

    /** The int view type of the type object, adding it when seen for the first time. */
    int toViewType(Object type) {
        int index = indexOf(type);
        if (index < 0) {
            types.add(type);
            index = types.size() - 1;
        }
        return index;
    }

    /** The type object of an int view type made by toViewType. */
    Object toType(int viewType) {
        return viewType >= 0 && viewType < types.size() ? types.get(viewType) : null;
    }

    private int indexOf(Object type) {
        for (int i = 0; i < types.size(); i++) {
            Object t = types.get(i);
            if (t == null ? type == null : t.equals(type)) {
                return i;
            }
        }
        return -1;
    }
}
