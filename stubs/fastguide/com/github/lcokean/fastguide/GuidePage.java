/*
 * Stand-in for the unserved library com.github.lcokean.fastguide (guide pages): GuidePage collects
 * page layouts and show() opens them full screen, one page per swipe, in the library's own
 * screen (GuidePageActivity), so the screen that showed them may finish. Each page's layout is
 * inflated when the page first comes up, and the lazy-initialize listener is then told about it.
 * finish() closes the guide screen.
 */
package com.github.lcokean.fastguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.github.lcokean.fastguide.listener.ViewLazyInitializeListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    /** The guide being shown; the guide screen reads its pages from here. */
    private static GuidePage sShowing = null;

    private final List<Integer> pageLayouts = new ArrayList<Integer>();
    private ViewLazyInitializeListener lazyInitializeListener = null;
    private GuidePageActivity activity = null;
    private boolean finished = false;

    public GuidePage() {
    }

    /** Adds a page showing layout layoutResId. */
    public GuidePage addPage(Context context, int layoutResId) {
        pageLayouts.add(layoutResId);
        return this;
    }

    public GuidePage setOnViewLazyInitializeListener(ViewLazyInitializeListener listener) {
        this.lazyInitializeListener = listener;
        return this;
    }

    /** Opens the guide screen with the added pages. */
    public void show(Context context) {
        finished = false;
        sShowing = this;
        Intent intent = new Intent(context, GuidePageActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Closes the guide screen (also when it has not come up yet). */
    public void finish() {
        finished = true;
        if (activity != null) {
            activity.finish();
            activity = null;
        }
        if (sShowing == this) {
            sShowing = null;
        }
    }

    static GuidePage getShowing() {
        return sShowing;
    }

    List<Integer> getPageLayouts() {
        return pageLayouts;
    }

    ViewLazyInitializeListener getLazyInitializeListener() {
        return lazyInitializeListener;
    }

    boolean isFinished() {
        return finished;
    }

    void attach(GuidePageActivity activity) {
        this.activity = activity;
    }

    void detach(GuidePageActivity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }
}
