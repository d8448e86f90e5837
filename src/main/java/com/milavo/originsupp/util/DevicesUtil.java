/*
 * Converts dp to pixels and exposes the display metrics of the application's resources.
 */
package com.milavo.originsupp.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.milavo.originsupp.MyApp;

/**
 * 设备屏幕参数工具
 */
public class DevicesUtil {

	/**
	 * dp转px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 1dp at density
		// 1.5 gives 2.0, so 2.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 屏幕的DisplayMetrics
	 */
	public static DisplayMetrics getDisplayMetrics() {
		return MyApp.getInstance().getResources().getDisplayMetrics();
	}
}
