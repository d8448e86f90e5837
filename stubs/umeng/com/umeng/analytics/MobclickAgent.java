/*
 * Stand-in for the unserved library com.umeng.analytics (analytics service, no network): MobclickAgent.
 * Nothing is sent; the calls are logged.
 */
package com.umeng.analytics;

import android.util.Log;

public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    /** The user with the id signed in. */
    public static void onProfileSignIn(String id) {
        Log.d(TAG, "onProfileSignIn " + id);
    }
}
