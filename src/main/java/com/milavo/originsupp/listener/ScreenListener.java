/*
 * Forwards screen-on, screen-off and user-present broadcasts to one listener through a single
 * dynamically registered receiver. register replaces any earlier listener by unregistering first,
 * then registers the receiver and at once reports the current state read from PowerManager.
 * unregisterListener clears the listener and unregisters the receiver. The listener field serves
 * as the registration flag, so unregisterListener does nothing while it is null.
 */
package com.milavo.originsupp.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

/**
 * 屏幕状态监听：亮屏、锁屏、解锁。
 * register() tells the listener the current state at once (onScreenOn or onScreenOff), then every
 * change until unregisterListener().
 */
public class ScreenListener {

	private Context mContext = null;

	/** 屏幕状态广播接收者 */
	private ScreenBroadcastReceiver mScreenReceiver = null;

	private ScreenStateListener mScreenStateListener = null;

	public ScreenListener(Context context) {
		mContext = context;
		mScreenReceiver = new ScreenBroadcastReceiver();
	}

	/**
	 * 屏幕状态广播接收者
	 */
	private class ScreenBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Drops broadcasts that were already queued when the listener was cleared.
			if (mScreenStateListener == null) {
				return;
			}
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
				mScreenStateListener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
				mScreenStateListener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
				mScreenStateListener.onUserPresent();
			}
		}
	}

	/**
	 * 开始监听屏幕状态
	 */
	public void register(ScreenStateListener listener) {
		// Unregistering first keeps the same receiver from being registered twice.
		if (mScreenStateListener != null) {
			unregisterListener();
		}
		mScreenStateListener = listener;
		registerListener();
		getScreenState();
	}

	/**
	 * 获取屏幕当前状态
	 */
	private void getScreenState() {
		PowerManager manager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		if (mScreenStateListener == null) {
			return;
		}
		// A missing PowerManager counts as screen on. API 20 and above use isInteractive, older
		// versions use isScreenOn.
		boolean isScreenOn = manager == null
				|| (Build.VERSION.SDK_INT >= 20 ? manager.isInteractive() : manager.isScreenOn());
		if (isScreenOn) {
			mScreenStateListener.onScreenOn();
		} else {
			mScreenStateListener.onScreenOff();
		}
	}

	/**
	 * 停止监听屏幕状态
	 */
	public void unregisterListener() {
		if (mScreenStateListener == null) {
			return;
		}
		mScreenStateListener = null;
		try {
			// Throws IllegalArgumentException when the receiver is not registered, which is
			// ignored here.
			mContext.unregisterReceiver(mScreenReceiver);
		} catch (IllegalArgumentException e) {
			// not registered
		}
	}

	private void registerListener() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		// On API 33 and above the receiver is marked not exported, so other apps cannot send to
		// it, while system broadcasts still arrive.
		if (Build.VERSION.SDK_INT >= 33) {
			mContext.registerReceiver(mScreenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(mScreenReceiver, filter);
		}
	}

	/**
	 * 屏幕状态回调
	 */
	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();

		void onUserPresent();
	}
}
