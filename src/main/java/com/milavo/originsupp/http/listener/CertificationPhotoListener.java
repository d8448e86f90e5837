/*
 * Relays tagged upload callbacks to a PhotoPresenter that it holds only weakly, so a request still
 * in flight does not keep the presenter alive. Success, progress and failure are passed on with
 * their tag. A cancellation is reported as the same failure as an error. The finished event is
 * only logged, and the waiting and started events are ignored.
 */
package com.milavo.originsupp.http.listener;

import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.presenter.PhotoPresenter;
import com.jiongbull.jlog.JLog;

import java.lang.ref.WeakReference;

import org.xutils.common.Callback;

public class CertificationPhotoListener implements BaseXutilListener<StringDTO> {

	private static final String TAG = CertificationPhotoListener.class.getSimpleName();
	/**
	 * Once the presenter has been collected, get() returns null and each callback passes nothing
	 * on, apart from its log line.
	 */
	private WeakReference<PhotoPresenter> reference;


	public CertificationPhotoListener(PhotoPresenter photoPresenter) {
		this.reference = new WeakReference<>(photoPresenter);
	}

	@Override
	public void onSuccess(int tag, StringDTO result) {
		JLog.e(TAG, "onSuccess " + tag);
		PhotoPresenter photoPresenter = reference.get();
		if (photoPresenter != null) {
			photoPresenter.onPhotoSuccess(tag, result);
		}
	}

	@Override
	public void onError(int tag,Throwable ex, boolean isOnCallback) {
		JLog.e(TAG, "onError " + tag);
		PhotoPresenter photoPresenter = reference.get();
		if (photoPresenter != null) {
			photoPresenter.onPhotoError(tag, "上传失败");
		}
	}

	@Override
	public void onCancelled(int tag,Callback.CancelledException cex) {
		JLog.e(TAG, "onCancelled " + tag);
		PhotoPresenter photoPresenter = reference.get();
		if (photoPresenter != null) {
			photoPresenter.onPhotoError(tag, "上传失败");
		}
	}

	@Override
	public void onFinished(int tag) {
		JLog.e(TAG, "onFinished " + tag);
	}

	@Override
	public void onWaiting(int tag) {

	}

	@Override
	public void onStarted(int tag) {

	}

	@Override
	public void onLoading(int tag, long total, long current, boolean isDownloading) {
		PhotoPresenter photoPresenter = reference.get();
		if (photoPresenter != null) {
			photoPresenter.onPhotoLoading(tag, total, current);
		}
	}
}
