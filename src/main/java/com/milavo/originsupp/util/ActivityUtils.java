/*
 * Static helpers that build an explicit Intent from a caller Activity to a target Activity class
 * and launch it. A launch can be plain, can also finish the caller, or can ask for a result
 * delivered to an Activity or to a Fragment. Bundle extras are copied onto the Intent only when
 * the Bundle is non-null. finishActivityAndResultResult handles the other side of that exchange:
 * it hands RESULT_OK and extras back to the screen that asked for a result.
 */
package com.milavo.originsupp.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class ActivityUtils {

    public static void startActivity(
        Activity mActivity, Class<?> targetActivity, boolean isFinish) {
        // Delegates with a null Bundle, so no extras are attached.
        startActivity(mActivity, targetActivity, null, isFinish);
    }


    public static void startActivity(
        Activity mActivity, Class<?> targetActivity, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(mActivity, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mActivity.startActivity(intent);
        // finish runs after startActivity, so the new screen is already launched when the caller
        // is removed from the back stack.
        if (isFinish) {
            mActivity.finish();
        }
    }

    public static void startActivityForResult(
        Activity mActivity, Class<?> targetActivity, int RequestCode) {
        Intent intent = new Intent(mActivity, targetActivity);
        mActivity.startActivityForResult(intent, RequestCode);
    }

    public static void startActivityForResultF(
        Fragment mFragment, Activity mActivity, Class<?> targetActivity, int RequestCode) {
        // The Activity serves only as the Context for the Intent; the request goes through the
        // Fragment, so the result arrives in the Fragment's onActivityResult.
        Intent intent = new Intent(mActivity, targetActivity);
        mFragment.startActivityForResult(intent, RequestCode);
    }

    public static void startActivityForResultF(
        Fragment mFragment, Activity mActivity, Class<?> targetActivity, Bundle bundle, int RequestCode) {
        Intent intent = new Intent(mActivity, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mFragment.startActivityForResult(intent, RequestCode);
    }

    public static void startActivityForResult(
        Activity mActivity, Class<?> targetActivity, Bundle bundle, int RequestCode) {
        Intent intent = new Intent(mActivity, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mActivity.startActivityForResult(intent, RequestCode);
    }
    public static void finishActivityAndResultResult( Activity mActivity, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The result code and extras are set before finish, so they are in place when the caller's
        // onActivityResult runs.
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }
    public static void reloadActivity(Activity mActivity) {
        mActivity.recreate();//此方法重载activity特别慢
    }
    public static void reloadActivity1(Activity mActivity) {
    }
}
