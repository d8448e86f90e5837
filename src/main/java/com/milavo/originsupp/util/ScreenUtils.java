/*
 * Reads the screen size and density from the display metrics of the context's resources.
 */
package com.milavo.originsupp.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtils {

	/**
	 * 屏幕宽度（px）
	 */
	public static int getScreenWidth(Context context) {
		return getDisplayMetrics(context).widthPixels;
	}

	/**
	 * 屏幕高度（px）
	 */
	public static int getScreenHeight(Context context) {
		return getDisplayMetrics(context).heightPixels;
	}

	/**
	 * dp转px，四舍五入到整数
	 */
	public static int dpToPxInt(Context context, float dp) {
		// Adding 0.5 before the cast rounds positive values to the nearest integer: 10dp at
		// density 2.75 is 27.5 + 0.5 = 28px.
		return (int) (dp * getDisplayMetrics(context).density + 0.5f);
	}

	private static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
