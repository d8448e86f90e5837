/*
 * Callback receiving an ObservableScrollView and four integer scroll position values on each
 * scroll change.
 */
package com.milavo.originsupp.listener;

import com.milavo.originsupp.view.ObservableScrollView;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int ox, int oy);
}
