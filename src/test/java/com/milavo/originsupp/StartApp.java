/*
 * Drives the app like a person at a phone and prints each activity, dialog and guide page with its
 * visible texts. run advances the main looper in 100 ms steps and reads each started intent from
 * the application, launching the named activity through launch. The loop ends after 200 steps, or
 * once 30 steps pass on MainActivity with nothing new started. collect walks a view tree
 * depth-first to gather the texts that are showing.
 */
package com.milavo.originsupp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavo.originsupp.ui.activity.MainActivity;
import com.milavo.originsupp.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README), kept out of the normal test run: starts the server, grants the
 * manifest's permissions, launches the launcher activity as a phone would and prints each screen the
 * app reaches with its visible texts. It runs the app twice: a fresh install, then a second start.
 * On the guide it pages through and taps the last page's skip, as a user would.
 */
public class StartApp extends AppTestBase {

    /**
     * Kept across both runs, so each dialog instance is printed once.
     */
    private Dialog lastDialog = null;

    @Test
    public void start() throws Exception {
        System.out.println("== first start (fresh install), server at " + server.baseUrl());
        run();
        System.out.println("== second start");
        run();
    }

    private void run() throws Exception {
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(current);
        int quietSteps = 0;
        for (int step = 0; step < 200 && quietSteps < 30; step++) {
            // Advances the simulated clock 100 ms so posted delays come due, then sleeps 20 ms of
            // real time so answers on other threads can arrive.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                lastDialog = dialog;
                System.out.println("-- dialog: " + texts(dialog.getWindow().getDecorView()));
            }
            if (next == null) {
                // Only steps spent on MainActivity count as quiet, so a slow screen before it
                // never ends the run; 30 quiet steps are 3 s of simulated time.
                quietSteps = current instanceof MainActivity ? quietSteps + 1 : 0;
                continue;
            }
            quietSteps = 0;
            // getNextStartedActivity consumed the intent, so each started screen is launched once.
            current = launch(next);
            show(current);
            ViewPager guide = current instanceof MainActivity ? null : find(current.getWindow().getDecorView(), ViewPager.class);
            // A guide screen is recognised by its class name and a ViewPager in its tree, and only
            // such a screen is walked page by page.
            if (guide != null && current.getClass().getName().contains("fastguide")) {
                walkGuide(guide);
            }
        }
    }

    /** Pages through the guide, printing each page, and taps the skip of the last page. */
    private void walkGuide(ViewPager pager) throws Exception {
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            pager.setCurrentItem(i, false);
            settle(100);
            // Starts from the last child, then takes the child whose left edge equals the pager's
            // scroll offset, which is the page in view.
            View page = pager.getChildAt(pager.getChildCount() - 1);
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                    page = pager.getChildAt(c);
                }
            }
            System.out.println("   guide page " + (i + 1) + ": " + texts(page));
        }
        // The skip button is looked up from the root view after the walk, while the last page is
        // showing.
        View skip = pager.getRootView().findViewById(R.id.guide_four_skip_tv);
        System.out.println("   (tapping \"" + ((TextView) skip).getText() + "\")");
        skip.performClick();
    }

    private static void show(Activity activity) {
        System.out.println("-> " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Invisible and gone views are both skipped, together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Blank texts are dropped and line breaks become spaces, so each screen prints on
                // one line.
                out.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

}
