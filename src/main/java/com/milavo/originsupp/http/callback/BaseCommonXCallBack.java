/*
 * Adapts an xUtils CommonCallback to a BaseSingleLoadedListener. The listener's onBefore is called
 * when the callback is constructed. onFinished forwards to onAfter, and any error becomes a
 * user-facing message passed to onError. Cancellation is ignored, and success handling is left to
 * subclasses.
 */
package com.milavo.originsupp.http.callback;

import com.milavo.originsupp.http.listener.BaseSingleLoadedListener;
import com.milavo.originsupp.util.NetworkUtils;

import org.xutils.common.Callback;

/**
 * 类描述:XUtil通用回调接口
 * 
 */
public abstract class BaseCommonXCallBack<T> implements Callback.CommonCallback<T> {

    /**
     * Assigned only by the one-argument constructor.
     */
    private BaseSingleLoadedListener<T> loadedListener = null;

    /**
     * 类描述:XUtil通用回调接口
     * 
     */
    public BaseCommonXCallBack() {

    }

    /**
     * 类描述:XUtil通用回调接口
     * 
     * @param loadedListener
     *            回调监听
     */
    public BaseCommonXCallBack(BaseSingleLoadedListener<T> loadedListener) {
        // Start is signalled as soon as the callback object is built, not in response to an xUtils
        // event.
        loadedListener.onBefore();
        this.loadedListener = loadedListener;
    }

    // 请求失败回调

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The exception is not inspected. Connectivity alone picks the text: the server-busy
        // message when a network is available, the connection-failure message otherwise.
        if (NetworkUtils.isNetworkAvailable()) {
            onErrorMet("服务器繁忙，请稍后重试");
        } else {
            onErrorMet("网络连接失败，请检查您的网络");
        }
    }

    // 结束时回调

    @Override
    public void onFinished() {
        loadedListener.onAfter();
    }

    // 取消时回调

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    /**
     * Errors from every source in this class reach the listener through this single method.
     */
    public void onErrorMet(String errorMsg) {
        loadedListener.onError(errorMsg);
    }

}
