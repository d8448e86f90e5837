/*
 * Turns a Uri returned by a picture or document picker into a file-system path string, or into
 * null when no path can be found. getPath sorts the Uri by kind: document Uris from the external
 * storage, downloads or media providers come first, then plain content Uris, then file Uris. All
 * three database lookups go through getDataColumn, which queries a single column and closes its
 * cursor.
 */
package com.milavo.originsupp.util;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 从图库/文档选择器返回的Uri得到图片文件的路径
 */
public class ImageFilePath {

	/**
	 * file:// 直接取路径；content:// 查媒体库的_data列；4.4以后的文档Uri（外部存储、下载、媒体）先换成
	 * 对应的媒体库Uri。找不到时为null。
	 */
	@TargetApi(19)
	public static String getPath(final Context context, final Uri uri) {
		if (uri == null) {
			return null;
		}
		// Document Uris are tested first because they also use the content scheme and would
		// otherwise reach the plain query further down.
		if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			String authority = uri.getAuthority();
			if ("com.android.externalstorage.documents".equals(authority)) {
				// The document id has the form volume:relative path. For example,
				// "primary:DCIM/a.jpg" gives the external storage root plus "/DCIM/a.jpg", and any
				// other volume answers null.
				String[] split = docId.split(":");
				if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
				return null;
			} else if ("com.android.providers.downloads.documents".equals(authority)) {
				// Ids that begin with "raw:" already carry the path after that four-character
				// prefix.
				if (docId.startsWith("raw:")) {
					return docId.substring(4);
				}
				// Any other id must be a number, which is appended to the public downloads Uri; an
				// id that does not parse answers null instead of throwing.
				try {
					Uri contentUri = ContentUris.withAppendedId(
							Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
					return getDataColumn(context, contentUri, null, null);
				} catch (NumberFormatException e) {
					return null;
				}
			} else if ("com.android.providers.media.documents".equals(authority)) {
				// Media ids have the form type:row id, so "image:42" selects row 42 of the
				// external images table. Types other than image, video and audio answer null.
				String[] split = docId.split(":");
				if (split.length < 2) {
					return null;
				}
				Uri contentUri;
				if ("image".equals(split[0])) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(split[0])) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(split[0])) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				} else {
					return null;
				}
				return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[] {split[1]});
			}
			return null;
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	@SuppressWarnings("deprecation")
	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		final String column = MediaStore.MediaColumns.DATA;
		Cursor cursor = null;
		try {
			// Only the data column is projected, and the selection, when one is given, narrows the
			// query to a single _ID.
			cursor = context.getContentResolver().query(uri, new String[] {column}, selection, selectionArgs, null);
			// Only the first row is read. No row, a missing column or an exception from the
			// resolver gives null, and the finally block closes the cursor on every path.
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(column);
				return index >= 0 ? cursor.getString(index) : null;
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
