/*
 * Keeps the latest connectivity state in static fields and passes CONNECTIVITY_ACTION broadcasts
 * on to a static list of observers. registerNetworkStateReceiver reads the state from NetUtils
 * before registering, so isNetworkAvailable and getAPNType are correct before the first broadcast.
 * Each broadcast refreshes both fields and then calls every observer with the new state. A single
 * lazily created instance is used for both registering and unregistering, and it is registered on
 * the application context.
 */
package com.milavo.originsupp.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化广播：网络连上或断开时通知登记的 NetChangeObserver。
 * The application registers it once (registerNetworkStateReceiver); screens add and remove their
 * observers.
 */
public class NetStateReceiver extends BroadcastReceiver {

	private static final String TAG = "NetStateReceiver";

	private static NetStateReceiver mBroadcastReceiver = null;

	private static final List<NetChangeObserver> mNetChangeObservers = new ArrayList<NetChangeObserver>();

	private static boolean isNetAvailable = false;

	private static NetUtils.NetType mNetType = NetUtils.NetType.NONE;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored and leaves the state unchanged.
		if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}
		if (NetUtils.isNetworkAvailable(context)) {
			JLog.d(TAG, "<--- network connected --->");
			isNetAvailable = true;
			mNetType = NetUtils.getAPNType(context);
		} else {
			JLog.d(TAG, "<--- network disconnected --->");
			isNetAvailable = false;
			mNetType = NetUtils.NetType.NONE;
		}
		notifyObserver();
	}

	private static synchronized NetStateReceiver getReceiver() {
		// Created lazily and kept for the process, so unregistering passes the same object that
		// was registered.
		if (mBroadcastReceiver == null) {
			mBroadcastReceiver = new NetStateReceiver();
		}
		return mBroadcastReceiver;
	}

	/**
	 * 注册网络变化广播
	 */
	public static void registerNetworkStateReceiver(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registering on the application context ties the receiver to the process instead of one
		// screen. The given context is used only when it has no application context.
		Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
		// The state is seeded first, so a query made before any broadcast sees real values instead
		// of false and NONE.
		isNetAvailable = NetUtils.isNetworkAvailable(appContext);
		mNetType = NetUtils.getAPNType(appContext);
		if (Build.VERSION.SDK_INT >= 33) {
			appContext.registerReceiver(getReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			appContext.registerReceiver(getReceiver(), filter);
		}
	}

	/**
	 * 注销网络变化广播
	 */
	public static void unRegisterNetworkStateReceiver(Context context) {
		// When no receiver was ever created there is nothing to unregister. Other failures, such
		// as unregistering twice, are logged.
		if (mBroadcastReceiver == null) {
			return;
		}
		try {
			Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
			appContext.unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
			JLog.d(TAG, e.getMessage());
		}
	}

	public static boolean isNetworkAvailable() {
		return isNetAvailable;
	}

	public static NetUtils.NetType getAPNType() {
		return mNetType;
	}

	private static void notifyObserver() {
		List<NetChangeObserver> observers;
		synchronized (mNetChangeObservers) {
			// The observers are copied under the lock and called outside it, so an observer can
			// add or remove itself during a callback without a ConcurrentModificationException.
			observers = new ArrayList<NetChangeObserver>(mNetChangeObservers);
		}
		for (NetChangeObserver observer : observers) {
			if (isNetAvailable) {
				observer.onNetConnected(mNetType);
			} else {
				observer.onNetDisConnect();
			}
		}
	}

	/**
	 * 添加网络状态观察者
	 */
	public static void registerObserver(NetChangeObserver observer) {
		if (observer == null) {
			return;
		}
		synchronized (mNetChangeObservers) {
			// A duplicate is ignored, so an observer registered twice is called once per change.
			if (!mNetChangeObservers.contains(observer)) {
				mNetChangeObservers.add(observer);
			}
		}
	}

	/**
	 * 移除网络状态观察者
	 */
	public static void removeRegisterObserver(NetChangeObserver observer) {
		synchronized (mNetChangeObservers) {
			// Removing null or an observer that is not in the list does nothing.
			mNetChangeObservers.remove(observer);
		}
	}
}
