/*
 * Stores and reads string, boolean and int values in one private SharedPreferences file of the
 * application context. Each call fetches the preferences again. Writes use apply, so memory
 * changes at once and the disk is written in the background.
 */
package com.milavo.originsupp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavo.originsupp.MyApp;

/**
 * SharedPreferences工具：应用的全部键值都存在同一个文件里
 */
public class SpUtils {

	/** SharedPreferences文件名 */
	public static final String SP_NAME = "originsupp_config";

	private static SharedPreferences getSp() {
		return MyApp.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A null value removes the key, so a later getString answers its default.
	 */
	public static void putString(String key, String value) {
		if (value == null) {
			getSp().edit().remove(key).apply();
		} else {
			getSp().edit().putString(key, value).apply();
		}
	}

	public static String getString(String key, String defValue) {
		return getSp().getString(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		getSp().edit().putBoolean(key, value).apply();
	}

	/**
	 * Reading a key with a getter of a different type from the one it was stored with throws
	 * ClassCastException.
	 */
	public static boolean getBoolean(String key, boolean defValue) {
		return getSp().getBoolean(key, defValue);
	}

	public static void putInt(String key, int value) {
		getSp().edit().putInt(key, value).apply();
	}

	public static int getInt(String key, int defValue) {
		return getSp().getInt(key, defValue);
	}
}
