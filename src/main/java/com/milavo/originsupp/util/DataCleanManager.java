/*
 * Measures a directory tree recursively and formats the byte count in steps of 1024. Cleaning
 * empties the app's internal cache directory tree but keeps the directory itself.
 */
package com.milavo.originsupp.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存的统计和清除
 */
public class DataCleanManager {

	/**
	 * 清除本应用内部缓存（/data/data/包名/cache）
	 */
	public static void cleanInternalCache(Context context) {
		// Only getCacheDir is emptied.
		deleteFilesByDirectory(context.getCacheDir());
	}

	/**
	 * 目录（含子目录）的总大小，格式化为e.g. "0.0B"、"12.50KB"、"1.20MB"
	 */
	public static String getCacheSize(File file) throws Exception {
		// For example, 1536 bytes gives 1.5 KB, shown as "1.50KB".
		return getFormatSize(getFolderSize(file));
	}

	private static long getFolderSize(File file) {
		long size = 0;
		if (file == null || !file.exists()) {
			// A missing file or directory counts as 0, and a plain file counts as its length.
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		// listFiles gives null when the directory cannot be read, and such a directory adds 0.
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/**
	 * Deletes what the directory holds; the directory itself stays.
	 */
	private static void deleteFilesByDirectory(File directory) {
		if (directory == null || !directory.exists() || !directory.isDirectory()) {
			return;
		}
		File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		for (File item : files) {
			if (item.isDirectory()) {
				// Children are removed first because File.delete fails on a directory that is not
				// empty.
				deleteFilesByDirectory(item);
			}
			// The result of delete is ignored, so anything that cannot be deleted simply stays.
			item.delete();
		}
	}

	private static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			// Below 1024, the raw double is printed, so 512 bytes shows as "512.0B".
			return size + "B";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			// Going through Double.toString rounds the printed decimal value, half up, to two
			// places.
			return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
		}
		return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
	}
}
