/*
 * Reads the active network from ConnectivityManager and reduces it to a connected flag and a
 * four-value NetType. Both public methods go through getActiveNetworkInfo, which returns null for
 * a null context or a missing service, so either case counts as no network.
 */
package com.milavo.originsupp.netstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * 网络状态工具
 */
public class NetUtils {

	/**
	 * 网络类型
	 */
	public enum NetType {
		WIFI, CMNET, CMWAP, NONE
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络类型：wifi，移动网络的 cmwap / cmnet，没有网络时 NONE
	 */
	public static NetType getAPNType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// A network that is present but not connected is reported as NONE, which matches
		// isNetworkAvailable returning false.
		if (info == null || !info.isConnected()) {
			return NetType.NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetType.WIFI;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			String extra = info.getExtraInfo();
			// A mobile network whose extra info is "cmnet", in any case, is CMNET. Every other
			// mobile network, including one with null extra info, is CMWAP.
			if (extra != null && extra.toLowerCase(Locale.getDefault()).equals("cmnet")) {
				return NetType.CMNET;
			}
			return NetType.CMWAP;
		}
		// Other transports (ethernet, vpn...) count as a plain data connection.
		return NetType.CMNET;
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		if (context == null) {
			return null;
		}
		// The service is looked up through the application context.
		ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
