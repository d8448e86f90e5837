package kale.adapter;

public final class R {

    public static final class attr {
        public static final int layoutManager = 0x7f010159;
        public static final int reverseLayout = 0x7f01015b;
        public static final int spanCount = 0x7f01015a;
        public static final int stackFromEnd = 0x7f01015c;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0a00a9;
    }

    public static final class id {
        public static final int dataBinding = 0x7f0f0004;
        public static final int item_touch_helper_previous_elevation = 0x7f0f0006;
        public static final int onAttachStateChangeListener = 0x7f0f0007;
        public static final int tag_item = 0x7f0f000b;
        public static final int textWatcher = 0x7f0f000c;
    }

    public static final class styleable {
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int[] RecyclerView = {
            0x010100c4, 0x7f010159, 0x7f01015a, 0x7f01015b,
            0x7f01015c
        };
    }
}
