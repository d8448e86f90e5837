/*
 * Stand-in for the unserved library com.github.lcokean.fastguide (guide pages): the library's
 * guide screen, a full-screen ViewPager of the showing GuidePage's layouts. A page's view is made
 * when the page first comes up and kept, and the GuidePage's lazy-initialize listener is told
 * about it then. It needs an <activity> entry in the app's manifest.
 */
package com.github.lcokean.fastguide;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.github.lcokean.fastguide.listener.ViewLazyInitializeListener;

import java.util.List;

public class GuidePageActivity extends Activity {

    private GuidePage guidePage = null;
    private View[] pageViews = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guidePage = GuidePage.getShowing();
        if (guidePage == null || guidePage.isFinished()) {
            finish();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        guidePage.attach(this);
        final List<Integer> layouts = guidePage.getPageLayouts();
        pageViews = new View[layouts.size()];

        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = getPageView(container, layouts.get(position), position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        setContentView(viewPager);
    }

    /** The page's view, made (and announced to the listener) the first time it is asked for. */
    private View getPageView(ViewGroup container, int layout, int position) {
        if (pageViews[position] == null) {
            pageViews[position] = getLayoutInflater().inflate(layout, container, false);
            ViewLazyInitializeListener listener = guidePage.getLazyInitializeListener();
            if (listener != null) {
                listener.onViewLazyInitialize(pageViews[position], position);
            }
        }
        return pageViews[position];
    }

    @Override
    protected void onDestroy() {
        if (guidePage != null) {
            guidePage.detach(this);
        }
        super.onDestroy();
    }
}
