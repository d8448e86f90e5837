/*
 * Relays every xUtils ProgressCallback event to a BaseXutilListener, adding the integer tag given
 * at construction. This lets one listener serve several transfers and tell their events apart.
 * onSuccess is left to subclasses.
 */
package com.milavo.originsupp.http.callback;

import com.milavo.originsupp.http.listener.BaseXutilListener;

import org.xutils.common.Callback;

/**
 * 类描述:XUtil多文件下载回调
 * 
 */
public abstract class BaseMultiCommonXCallBack<T> implements Callback.ProgressCallback<T> {

    /**
     * Identifies this transfer in each forwarded event. Nothing here checks that it is unique.
     */
    private int tag;
    private BaseXutilListener<T> listener;

    /**
     * 类描述:XUtil多文件下载回调
     * 
     * @param tag
     * @param listener
     */
    public BaseMultiCommonXCallBack(int tag, BaseXutilListener<T> listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        listener.onCancelled(tag, cex);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        listener.onError(tag, ex, isOnCallback);
    }

    @Override
    public void onFinished() {
        listener.onFinished(tag);
    }

    @Override
    public void onWaiting() {
        listener.onWaiting(tag);
    }

    @Override
    public void onStarted() {
        listener.onStarted(tag);
    }

    /**
     * total and current are passed through unchanged, after the tag.
     */
    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        listener.onLoading(tag, total, current, isDownloading);
    }

}
