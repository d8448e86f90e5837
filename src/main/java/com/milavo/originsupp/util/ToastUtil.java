/*
 * Shows a short Toast, and does nothing when the context or the message is null.
 */
package com.milavo.originsupp.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具
 */
public class ToastUtil {

	public static void showShortToast(Context context, String msg) {
		if (context == null || msg == null) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
