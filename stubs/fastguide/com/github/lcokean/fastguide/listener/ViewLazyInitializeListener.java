/*
 * Stand-in for the unserved library com.github.lcokean.fastguide (guide pages): told once for each
 * guide page, when its view has just been made (the first time the page comes up), so the app can
 * wire that page's buttons.
 */
package com.github.lcokean.fastguide.listener;

import android.view.View;

public interface ViewLazyInitializeListener {

    /**
     * @param view     the page's view (its layout, inflated)
     * @param position the page's place, in the order the pages were added
     */
    void onViewLazyInitialize(View view, int position);
}
