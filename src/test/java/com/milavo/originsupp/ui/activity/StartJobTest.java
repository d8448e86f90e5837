/*
 * Starts the app both from a fresh state and with first_use set to false, checking the splash,
 * guide and main tabs, the startup record the server stores, and whether an update dialog appears.
 * The second test builds MainActivity twice, changing the server's version between the two builds.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavo.originsupp.AppTestBase;
import com.milavo.originsupp.R;
import com.milavo.originsupp.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartJobTest extends AppTestBase {

    @Test
    public void freshInstallShowsGuideAndSkipReachesMainTabs() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Idling the main looper for three seconds lets the splash's delayed start run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The guide is built from the intent the splash started.
        Activity guide = launch(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        settle(100);
        guide.findViewById(R.id.guide_one_skip_tv).performClick();

        Activity main = launch(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(main instanceof MainActivity);
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_rg);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("首页", "货源", "交易大厅", "客户", "更多"), titles);
        // After skipping, first_use is stored as false, so the default of true passed here does
        // not apply.
        assertFalse(SpUtils.getBoolean("first_use", true));
        // The startup report is sent in the background, so the test waits for its row; isLogin is
        // 0 because no one logged in.
        waitFor(() -> server.store().table("startups").size() == 1);
        JSONObject start = server.store().table("startups").getJSONObject(0);
        assertEquals("0", start.getString("isLogin"));
        assertEquals("1.2.6", start.getString("appVersion"));
    }

    @Test
    public void newerVersionOnServerShowsUpdateDialogAndCurrentOneNone() throws Exception {
        SpUtils.putBoolean("first_use", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        settle(1000);
        // With the store's default version, a settled MainActivity shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        // Raising the configured version makes a newly built MainActivity show a dialog that names
        // it.
        server.store().config("version").put("num", "1.3.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.dialog_choose_content_tv)).getText().toString();
        assertTrue(text, text.contains("v1.3.0"));
    }
}
