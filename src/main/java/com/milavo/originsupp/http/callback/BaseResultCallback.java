/*
 * Handles OkHttp responses carrying a single BaseDTO for a BaseSingleLoadedListener. Status 0 is
 * success: the payload becomes T as a StringDTO for bare Integer or String values, as the parsed
 * getObjectImpClass object for other values, or as the BaseDTO itself when absent. A non-zero
 * status sends the server's message, or a default, to onError. A null response sends the
 * server-busy text. Lifecycle events are forwarded to the listener.
 */
package com.milavo.originsupp.http.callback;

import com.alibaba.fastjson.JSON;
import com.milavo.originsupp.http.dto.BaseDTO;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseSingleLoadedListener;
import com.milavo.originsupp.http.manage.OkHttpClientManager;
import com.milavo.originsupp.util.NetworkUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;

/**
 * 类描述:基本回调
 * 
 */
public abstract class BaseResultCallback<T> extends OkHttpClientManager.ResultCallback<BaseDTO> {

    private BaseSingleLoadedListener<T> loadedListener = null;

    /**
     * Creates the callback without assigning a listener.
     */
    public BaseResultCallback() {
    }

    /**
     * 类描述:基本回调
     * 
     * @param loadedListener
     */
    public BaseResultCallback(BaseSingleLoadedListener<T> loadedListener) {
        this.loadedListener = loadedListener;
    }

    /**
     * 类描述:基本回调
     * 
     * @param loadedListener
     *            告知前端事件
     * @param isEncry
     *            是否加密
     */
    public BaseResultCallback(BaseSingleLoadedListener<T> loadedListener, boolean isEncry) {
        this.loadedListener = loadedListener;
        // Only a true flag calls setEncry, so false matches the one-argument constructor.
        if (isEncry) {
            this.setEncry(true);
        }
    }

    /**
     * 执行前
     */
    @Override
    public void onBefore(Request request) {
        loadedListener.onBefore();
    }

    /**
     * 执行后
     */
    @Override
    public void onAfter() {
        loadedListener.onAfter();
    }

    /**
     * 请求失败
     */
    @Override
    public void onError(Request request, Exception e) {
        // The cause is logged, and connectivity then selects between the server-busy and
        // connection-failure messages.
        JLog.e("http", "失败的错误原因是:" + e.getCause());
        if (NetworkUtils.isNetworkAvailable()) {
            onErrorMet("服务器繁忙，请稍后重试");
        } else {
            onErrorMet("网络连接失败，请检查您的网络");
        }
    }

    /**
     * 请求成功
     */
    @Override
    public void onResponse(BaseDTO response) {
        T t = null;
        // Success needs a non-null response with status code 0. Any other status is handled as a
        // server-side failure.
        if (response != null && response.getStatusCode() == 0) {
            JLog.d("http", "请求成功,返回结果是:" + response.toString());
            if (response.getObject() != null) {
                // Integer and String payloads are not parsed into getObjectImpClass. T receives a
                // StringDTO parsed from the response's toString text instead.
                if (response.getObject() instanceof Integer || response.getObject() instanceof String) {
                    StringDTO stringDTO = new StringDTO();
                    stringDTO.setObject(JSON.parseObject(String.valueOf(response.getObject()), String.class));
                    t = (T) JSON.parseObject(String.valueOf(response), stringDTO.getClass());
                } else {
                    // The payload's string form is parsed into getObjectImpClass, then cast
                    // unchecked to T.
                    t = (T) JSON.parseObject(String.valueOf(response.getObject()), response.getObjectImpClass());
                }
            } else {
                // A success without a payload passes the whole BaseDTO through as T.
                t = (T) response;
            }
            // This call and the parses above are not wrapped in a try, so their exceptions leave
            // onResponse.
            onSuccessMet(t);
        } else if (response != null && response.getStatusCode() != 0) {
            // A null server message falls back to the generic request-failed text. Only a fixed
            // note is logged, at debug level, not the message itself.
            String errorMsg = response.getMsg() == null ? "请求失败" : response.getMsg();
            JLog.d("http", "请求失败");
            onErrorMet(errorMsg);
        } else {
            // Reached only for a null response.
            JLog.d("http", "服务器返回数据有误");
            onErrorMet("服务器繁忙，请稍后重试");
        }
    }

    public void onErrorMet(String errorMsg) {
        loadedListener.onError(errorMsg);
    }

    /**
     * Called at most once per response, and only for status 0.
     */
    public abstract void onSuccessMet(T data);

}
