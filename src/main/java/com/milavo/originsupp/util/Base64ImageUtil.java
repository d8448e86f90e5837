package com.milavo.originsupp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片与Bitmap的转换
 */
public class Base64ImageUtil {

	/**
	 * 从Uri（file:// 或 content://）读出Bitmap，读不出时为null
	 */
	public static Bitmap getBitmapFromUri(Uri uri, Context context) {
		if (uri == null || context == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			// decodeStream gives null for data it cannot decode, so the caller gets null in that
			// case too.
			return in == null ? null : BitmapFactory.decodeStream(in);
		} catch (IOException | SecurityException e) {
			return null;
		} finally {
			// The stream is closed on every path. A failing close is ignored because decoding has
			// already finished.
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * 把Bitmap缩放到width x height（不保持宽高比）
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (w == width && h == height) {
			// Hands back the same instance, not a copy, when no scaling is needed.
			return bitmap;
		}
		Matrix matrix = new Matrix();
		// Each axis is scaled on its own. For example, 200x100 to 100x100 gives factors 0.5 and
		// 1.0, so the picture is squeezed horizontally.
		matrix.postScale((float) width / w, (float) height / h);
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
	}
}
