/*
 * Contract for inflating a layout by id, showing a given view in place, restoring the former view
 * and reading the current layout, view and context.
 */
package com.milavo.originsupp.loading;

import android.content.Context;
import android.view.View;

public interface IVaryViewHelper {
    View inflate(int layoutId);

    void showLayout(View view);

    void restoreView();

    View getCurrentLayout();

    View getView();

    Context getContext();
}
