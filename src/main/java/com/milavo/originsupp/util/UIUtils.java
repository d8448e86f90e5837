package com.milavo.originsupp.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.milavo.originsupp.MyApp;

/**
 * 界面相关的工具类：从应用的Context取资源、测量View
 */
public class UIUtils {

	/**
	 * The application context, so it can be kept in fields without holding a screen.
	 */
	public static Context getContext() {
		return MyApp.getInstance();
	}

	public static Resources getResources() {
		return getContext().getResources();
	}

	public static String getString(int resId) {
		return getResources().getString(resId);
	}

	/**
	 * The string resource used as a format, e.g. "%1$s" filled with the arguments.
	 */
	public static String getString(int resId, Object... formatArgs) {
		return getResources().getString(resId, formatArgs);
	}

	public static String[] getStringArray(int resId) {
		return getResources().getStringArray(resId);
	}

	@SuppressWarnings("deprecation")
	public static int getColor(int resId) {
		return getResources().getColor(resId);
	}

	/**
	 * 测量View的高度：按内容测量（宽高都不受限制），返回测量后的高度，View不必已显示
	 */
	public static int getViewHeight(View view) {
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
		return view.getMeasuredHeight();
	}
}
