/*
 * Reports whether the application context's connectivity service has an active network that is
 * connected; a missing service or no active network gives false.
 */
package com.milavo.originsupp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.milavo.originsupp.MyApp;

/**
 * 网络状态工具
 */
public class NetworkUtils {

	/**
	 * 当前是否有可用（已连接）的网络
	 */
	@SuppressWarnings("deprecation")
	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) MyApp.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
