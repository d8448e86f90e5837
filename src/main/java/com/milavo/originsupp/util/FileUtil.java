/*
 * Returns the absolute path of the app's download directory, creating it first if needed.
 */
package com.milavo.originsupp.util;

import android.content.Context;

import com.milavo.originsupp.MyApp;

import java.io.File;

/**
 * 文件路径工具
 */
public class FileUtil {

	/** 下载目录名 */
	public static final String DOWNLOAD_DIR = "download";

	/**
	 * 应用的下载目录（新版本APK存放处），没有外部存储时用内部存储；目录不存在时先建好。
	 * The path has no trailing separator, e.g. ".../files/download".
	 */
	public static String getPath() {
		Context context = MyApp.getInstance();
		File dir = context.getExternalFilesDir(DOWNLOAD_DIR);
		if (dir == null) {
			// getExternalFilesDir returns null when external storage is unavailable, so the
			// internal files directory is used instead.
			dir = new File(context.getFilesDir(), DOWNLOAD_DIR);
		}
		if (!dir.exists()) {
			// The result of mkdirs is not checked.
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
