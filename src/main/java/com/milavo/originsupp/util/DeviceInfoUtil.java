/*
 * Collects device identifiers and capacity strings for reporting. Each telephony id is read
 * through a TelephonyManager guarded so that a missing manager, a null value or any exception
 * gives "". getInfo combines those ids with Build fields into one map.
 */
package com.milavo.originsupp.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.milavo.originsupp.MyApp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 设备信息：设备标识、SIM卡信息、内存和存储容量（启动统计上报用）。
 * Since Android 10 the hardware ids (IMEI, MEID, ICCID) are closed to ordinary apps; they then come
 * back as "".
 */
public class DeviceInfoUtil {

	/**
	 * 设备id：由ANDROID_ID得出的UUID，同一设备同一签名下不变
	 */
	@SuppressLint("HardwareIds")
	public static String getDeviceId(Context context) {
		// ANDROID_ID can be null or empty, and the branch below handles both cases.
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidId == null || androidId.length() == 0) {
			// The fallback is built only from build properties, so devices of the same build share
			// the resulting id.
			androidId = Build.MODEL + Build.MANUFACTURER + Build.FINGERPRINT;
		}
		// nameUUIDFromBytes makes a name-based (MD5) UUID, so the same input always yields the
		// same id. getBytes uses the platform default charset.
		return UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
	}

	/**
	 * 移动设备识别码MEID（CDMA），拿不到时为""
	 */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getMEID(Context context) {
		TelephonyManager tm = getTelephonyManager(context);
		// TelephonyManager.getMeid exists only from API 26, so older systems get "".
		if (tm == null || Build.VERSION.SDK_INT < 26) {
			return "";
		}
		try {
			// A SecurityException for a missing permission lands in the catch and gives "".
			return nullToEmpty(tm.getMeid());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 手机SIM卡串号ICCID，拿不到时为""
	 */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getICCID(Context context) {
		TelephonyManager tm = getTelephonyManager(context);
		if (tm == null) {
			return "";
		}
		try {
			return nullToEmpty(tm.getSimSerialNumber());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 设备信息表：IMEI、MEID、ICCID、设备id、型号、厂商、系统版本
	 */
	public static Map<String, Object> getInfo(Context context) {
		// A HashMap does not keep insertion order. Values are Strings, with the telephony ids
		// possibly "".
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("IMEI", getIMEI(context));
		info.put("MEID", getMEID(context));
		info.put("ICCID", getICCID(context));
		info.put("deviceId", getDeviceId(context));
		info.put("model", Build.MODEL);
		info.put("manufacturer", Build.MANUFACTURER);
		info.put("systemVersion", Build.VERSION.RELEASE);
		return info;
	}

	/**
	 * 设备总运行内存，e.g. "3.72 GB"
	 */
	public static String getTotalMemory(Context context) {
		// getSystemService can return null, which gives "".
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return "";
		}
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memoryInfo);
		return Formatter.formatFileSize(context, memoryInfo.totalMem);
	}

	/**
	 * 机身存储（data分区）总容量，e.g. "59.6 GB"
	 */
	public static String getRomMemroy() {
		try {
			StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
			// The Long getters and long arithmetic keep the product from overflowing an int on
			// large partitions.
			long total = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
			// Formats with the application instance from MyApp, so no caller context is needed.
			return Formatter.formatFileSize(MyApp.getInstance(), total);
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	@SuppressWarnings("deprecation")
	private static String getIMEI(Context context) {
		TelephonyManager tm = getTelephonyManager(context);
		if (tm == null) {
			return "";
		}
		try {
			// API 26 and later use getImei; older systems use the deprecated getDeviceId.
			return nullToEmpty(Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Each caller checks the result for null before using it.
	 */
	private static TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Lets the id getters return "" instead of null.
	 */
	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
