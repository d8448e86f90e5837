/*
 * Turns an image file into JPEG bytes for upload. Only the bounds are read first, to pick a
 * power-of-two sample size, and then the pixels are decoded. The bitmap is scaled so its long side
 * is at most MAX_SIDE and turned upright from its EXIF orientation. JPEG quality then drops in
 * steps until the output fits MAX_BYTES or reaches 30.
 */
package com.milavo.originsupp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 图片处理：上传前压缩
 */
public class GraphicUtils {

	/** 压缩后长边的最大像素 */
	public static final int MAX_SIDE = 1280;
	/** 压缩后的目标大小 */
	public static final int MAX_BYTES = 300 * 1024;

	/**
	 * 读取图片文件并压缩成JPEG数据：按拍摄方向转正，长边缩到MAX_SIDE以内，质量从90往下降到不超过
	 * MAX_BYTES（最低30）。Runs off the main thread.
	 * @throws IOException the file is not a readable image
	 */
	public static byte[] getImageFileData(Context context, File file) throws IOException {
		if (file == null || !file.exists()) {
			throw new IOException("image file not found: " + file);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds, only the dimensions are read into options and no pixels are
		// loaded.
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("not an image: " + file);
		}
		int sampleSize = 1;
		// 4000x3000: 4000/2 = 2000 ≥ 1280, so the sample becomes 2; 4000/4 = 1000 < 1280 stops the
		// loop. The decode is 2000x1500, which scaleAndRotate brings to 1280x960.
		while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
			sampleSize *= 2;
		}
		// New options, so inJustDecodeBounds is false again for the real decode.
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (bitmap == null) {
			throw new IOException("cannot decode image: " + file);
		}
		bitmap = scaleAndRotate(bitmap, readRotation(file));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Qualities 90, 80, … 30 mean at most six encodes, and the result may still be larger than
		// MAX_BYTES at 30.
		while (out.size() > MAX_BYTES && quality > 30) {
			quality -= 10;
			// Drops the previous attempt's bytes before encoding again.
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		// The bytes are already copied out, so the bitmap is released before returning.
		bitmap.recycle();
		return out.toByteArray();
	}

	private static int readRotation(File file) {
		try {
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			// A file without the tag counts as normal.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				// Flipped and transposed orientations are not handled and get no rotation.
				return 0;
			}
		} catch (IOException e) {
			// An unreadable EXIF block means no rotation.
			return 0;
		}
	}

	private static Bitmap scaleAndRotate(Bitmap bitmap, int rotation) {
		int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
		// Only shrinks: a long side of 1280 or less keeps scale 1.
		float scale = longSide > MAX_SIDE ? (float) MAX_SIDE / longSide : 1f;
		if (scale == 1f && rotation == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// Rotation is applied after scaling. createBitmap with a matrix lays the rotated result
		// out from its own origin.
		matrix.postRotate(rotation);
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap may return the same instance when nothing changes, and recycling it then
		// would destroy the result.
		if (result != bitmap) {
			bitmap.recycle();
		}
		return result;
	}
}
