/*
 * Reads photos from the media store, newest first, and groups them by folder into ImageBucket
 * objects. The grouped map is kept in mBuckets and reused until a refresh is asked for. Because
 * rows arrive newest first and LinkedHashMap keeps first-insertion order, buckets come out ordered
 * by their newest image.
 */
package com.milavo.originsupp.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.milavo.originsupp.bean.ImageBucket;
import com.milavo.originsupp.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取手机相册：按所在目录分组的图片
 */
public class ImageFetcherHelper {

	/**
	 * Used only to reach the ContentResolver, and kept for the helper's lifetime.
	 */
	private Context mContext = null;

	/** 上一次读出的相册，按目录id */
	private Map<String, ImageBucket> mBuckets = null;

	public ImageFetcherHelper(Context context) {
		this.mContext = context;
	}

	/**
	 * 相册列表：每个目录一个ImageBucket（图片按修改时间从新到旧），目录按其最新图片排序。
	 * @param refresh true 重新查询媒体库；false 有上次的结果就用上次的
	 * @return a new list each call, which the caller may change
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		// The first call always queries. Later calls reuse the cached map unless refresh is true.
		if (refresh || mBuckets == null) {
			mBuckets = queryBuckets();
		}
		// A fresh copy of the values, in bucket order, so changes by the caller do not touch the
		// cache.
		return new ArrayList<ImageBucket>(mBuckets.values());
	}

	@SuppressWarnings("deprecation")
	private Map<String, ImageBucket> queryBuckets() {
		Map<String, ArrayList<ImageItem>> images = new LinkedHashMap<String, ArrayList<ImageItem>>();
		// Keyed by the same bucket ids as images and filled at the same moment.
		Map<String, String> names = new LinkedHashMap<String, String>();
		String[] projection = {
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME
		};
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			if (cursor != null) {
				int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				int bucketIdIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
				int bucketNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				while (cursor.moveToNext()) {
					String path = cursor.getString(dataIndex);
					// Rows whose file is gone are left out, so each image can be shown.
					if (path == null || !new File(path).exists()) {
						continue;
					}
					String bucketId = cursor.getString(bucketIdIndex);
					if (bucketId == null) {
						// Without a bucket id, the parent directory path groups the images
						// instead.
						bucketId = new File(path).getParent();
					}
					ArrayList<ImageItem> list = images.get(bucketId);
					if (list == null) {
						list = new ArrayList<ImageItem>();
						images.put(bucketId, list);
						// The name is read only for a bucket's first image.
						String name = cursor.getString(bucketNameIndex);
						names.put(bucketId, name != null ? name : new File(path).getParentFile().getName());
					}
					ImageItem item = new ImageItem();
					item.setSourcePath(path);
					list.add(item);
				}
			}
		} catch (Exception e) {
			// No permission to read the media store: the album is empty.
			e.printStackTrace();
		} finally {
			// Closed on every path, including after an exception.
			if (cursor != null) {
				cursor.close();
			}
		}
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		for (Map.Entry<String, ArrayList<ImageItem>> entry : images.entrySet()) {
			ImageBucket bucket = new ImageBucket();
			bucket.setBucketName(names.get(entry.getKey()));
			bucket.setImageList(entry.getValue());
			// The count is the list size at the moment the bucket is built.
			bucket.setCount(entry.getValue().size());
			buckets.put(entry.getKey(), bucket);
		}
		return buckets;
	}
}
