/*
 * Mirrors the xUtils request callback and adds an int tag to every method, so a listener can tell
 * which request fired it.
 */
package com.milavo.originsupp.http.listener;

import org.xutils.common.Callback;

public interface BaseXutilListener<T> {
	void onSuccess(int tag ,T result);
	void onError(int tag,Throwable ex, boolean isOnCallback);
	void onCancelled(int tag,Callback.CancelledException cex);
	void onFinished(int tag);
	void onWaiting(int tag);
	void onStarted(int tag);
	void onLoading(int tag,long total, long current, boolean isDownloading);
}
