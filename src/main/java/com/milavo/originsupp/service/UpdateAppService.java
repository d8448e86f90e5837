/*
 * Downloads an update apk in a started service and reports progress over the event bus.
 * onStartCommand reads the extras and, unless a download is already running, passes the address
 * through MyApp.withHost to downloadApk. downloadApk deletes any old file and starts an xUtils GET
 * that saves to disk. The callbacks turn byte counts into percentages through postProgress, and
 * errors or cancellation go through onDownloadFailed. mDownloadTask marks a running download:
 * onFinished clears it and stops the service, and onDestroy cancels it if still set.
 */
package com.milavo.originsupp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.jiongbull.jlog.JLog;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.event.EventProgress;
import com.milavo.originsupp.util.FileUtil;

import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 版本更新服务：下载新版本安装包到 FileUtil.getPath()/originsupp.apk。
 *
 * Extras: "url" the apk address, "isEnforceUpdate" whether the update is forced. The progress
 * goes out as EventProgress on the tag "tag_update_orogress": 0..99 while loading, 100 when the
 * file is complete (the main screen then installs it), -1 when the download failed.
 */
public class UpdateAppService extends Service {

	private static final String TAG = "UpdateAppService";

	/** 下载进度事件的tag */
	public static final String TAG_UPDATE_PROGRESS = "tag_update_orogress";

	/** 安装包文件名 */
	public static final String APK_NAME = "originsupp.apk";

	/** 正在进行的下载 */
	private Callback.Cancelable mDownloadTask = null;

	/** 是否强制升级 */
	private boolean isEnforceUpdate = false;

	/** 上次通知的进度 */
	private int mLastProgress = -1;

	/**
	 * Started service only; returning null means no client can bind to it.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no extras, so nothing can start; stop unless a download is still
		// running.
		if (intent == null) {
			stopSelfIfIdle();
			return START_NOT_STICKY;
		}
		// A repeat start while downloading is ignored, including its url and isEnforceUpdate
		// extras.
		if (mDownloadTask != null) {
			// 已在下载中
			return START_NOT_STICKY;
		}
		isEnforceUpdate = intent.getBooleanExtra("isEnforceUpdate", false);
		String url = intent.getStringExtra("url");
		// Missing or empty url: post -1 with a toast, then stop at once, since mDownloadTask is
		// still null.
		if (TextUtils.isEmpty(url)) {
			onDownloadFailed();
			stopSelfIfIdle();
			return START_NOT_STICKY;
		}
		downloadApk(MyApp.withHost(url));
		return START_NOT_STICKY;
	}

	/**
	 * 下载安装包
	 */
	private void downloadApk(String url) {
		File apkFile = new File(FileUtil.getPath(), APK_NAME);
		if (apkFile.exists()) {
			apkFile.delete();
		}
		JLog.d(TAG, "download " + url + " -> " + apkFile.getAbsolutePath() + (isEnforceUpdate ? " (enforce)" : ""));
		RequestParams params = new RequestParams(url);
		params.setSaveFilePath(apkFile.getAbsolutePath());
		// Reset first so the initial 0 is always posted, even if an earlier download ended on 0.
		mLastProgress = -1;
		postProgress(0);
		// The Cancelable is kept so onDestroy can cancel it; the callbacks run after this method
		// returns.
		mDownloadTask = x.http().get(params, new Callback.ProgressCallback<File>() {
			@Override
			public void onWaiting() {
			}

			@Override
			public void onStarted() {
			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				// Unknown sizes (total <= 0) are skipped, which also avoids dividing by zero.
				if (!isDownloading || total <= 0) {
					return;
				}
				// Example: 512 of 2048 bytes gives 25. The multiplication is done in long, so
				// large files don't overflow.
				int progress = (int) (current * 100 / total);
				// 100 is sent only once the file is complete
				postProgress(Math.min(progress, 99));
			}

			@Override
			public void onSuccess(File result) {
				postProgress(100);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				JLog.e(TAG, "download failed: " + ex);
				onDownloadFailed();
			}

			@Override
			public void onCancelled(CancelledException cex) {
				onDownloadFailed();
			}

			@Override
			public void onFinished() {
				// Clearing the task before stopSelfIfIdle is what lets the service stop.
				mDownloadTask = null;
				stopSelfIfIdle();
			}
		});
	}

	/**
	 * Shared failure path for an empty url, an error and a cancel. It resets mLastProgress and
	 * posts -1 directly, bypassing postProgress.
	 */
	private void onDownloadFailed() {
		Toast.makeText(getApplicationContext(), R.string.base_update_download_fail, Toast.LENGTH_SHORT).show();
		mLastProgress = -1;
		EventBus.getDefault().post(new EventProgress(-1), TAG_UPDATE_PROGRESS);
	}

	/**
	 * 通知下载进度（进度有变化时）
	 */
	private void postProgress(int progress) {
		// Drops repeats, so many onLoading calls that round to the same percent post once.
		if (progress == mLastProgress) {
			return;
		}
		mLastProgress = progress;
		EventBus.getDefault().post(new EventProgress(progress), TAG_UPDATE_PROGRESS);
	}

	private void stopSelfIfIdle() {
		if (mDownloadTask == null) {
			stopSelf();
		}
	}

	@Override
	public void onDestroy() {
		if (mDownloadTask != null) {
			mDownloadTask.cancel();
			mDownloadTask = null;
		}
		super.onDestroy();
	}
}
