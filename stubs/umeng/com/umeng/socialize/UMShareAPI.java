/*
 * Stand-in for the unserved library com.umeng.socialize (share service, no network): UMShareAPI. No share
 * platform is reached, so no share screen answers; onActivityResult only logs what comes back.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UMShareAPI {

    private static final String TAG = "UMShareAPI";

    private static UMShareAPI sInstance = null;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " (no share platform)");
    }
}
