/*
 * Keeps a process-wide list of open screens behind a lazily created singleton. Every access to the
 * list is locked on the list itself.
 */
package com.milavo.originsupp.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈管理：每个界面创建时入栈、销毁时出栈，退出登录或退出应用时关闭全部界面。
 */
public class ActivityManager {

	private static ActivityManager instance = null;

	private final List<Activity> activityStack = new ArrayList<Activity>();

	private ActivityManager() {
	}

	public static ActivityManager getInstance() {
		// The outer check skips the lock after the first call; the inner check stops two threads
		// that both passed the outer check from each creating an instance.
		if (instance == null) {
			synchronized (ActivityManager.class) {
				if (instance == null) {
					instance = new ActivityManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 添加界面到栈中
	 */
	public void addActivity(Activity activity) {
		synchronized (activityStack) {
			// Null and duplicate adds are ignored, so one finishAllActivity call finishes each
			// screen once.
			if (activity != null && !activityStack.contains(activity)) {
				activityStack.add(activity);
			}
		}
	}

	/**
	 * 从栈中移除界面
	 */
	public void removeActivity(Activity activity) {
		synchronized (activityStack) {
			activityStack.remove(activity);
		}
	}

	/**
	 * 关闭所有界面
	 */
	public void finishAllActivity() {
		List<Activity> activities;
		synchronized (activityStack) {
			// The copy is walked outside the lock, so any removeActivity made while screens finish
			// changes the cleared list and not the copy being iterated.
			activities = new ArrayList<Activity>(activityStack);
			activityStack.clear();
		}
		for (Activity activity : activities) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
