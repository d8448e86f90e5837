/*
 * Places a phone call when the app may do so, and otherwise opens the dialer with the number
 * filled in. A missing handler or a refused permission ends in a toast showing the number, not a
 * crash.
 */
package com.milavo.originsupp.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 不同系统版本的兼容处理
 */
public class CompatibilityUtils {

	/**
	 * 拨打电话：有拨号权限时直接呼出，否则（6.0以上未授权）打开拨号盘并填好号码
	 */
	public static void onCallPhone(Context context, String phoneNumber) {
		// TextUtils.isEmpty does not trim, so a number made only of spaces passes and becomes
		// "tel:" after trim.
		if (context == null || TextUtils.isEmpty(phoneNumber)) {
			return;
		}
		Uri uri = Uri.parse("tel:" + phoneNumber.trim());
		// Before API 23, permissions are granted at install time, so no runtime check is made
		// there.
		boolean canCall = Build.VERSION.SDK_INT < 23
				|| ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
						== PackageManager.PERMISSION_GRANTED;
		Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, uri);
		// A non-Activity context needs NEW_TASK to start an activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException | SecurityException e) {
			// Shows the number in a short toast instead of the call or dial screen.
			Toast.makeText(context, phoneNumber, Toast.LENGTH_SHORT).show();
		}
	}
}
