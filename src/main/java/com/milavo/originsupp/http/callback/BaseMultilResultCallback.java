/*
 * Handles OkHttp responses carrying a single BaseDTO for a BaseMultiLoadedListener. A non-null
 * response with status 0 is success, and the payload is converted to T by one of three routes. A
 * non-zero status forwards the server's message. A null response gives the server-busy message.
 * Before and after events go straight to the listener, and the isEncry constructor switches on the
 * inherited encrypted mode.
 */
package com.milavo.originsupp.http.callback;

import com.alibaba.fastjson.JSON;
import com.milavo.originsupp.http.dto.BaseDTO;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.manage.OkHttpClientManager;
import com.milavo.originsupp.util.NetworkUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;

/**
 * 类描述:基本回调(多类型监听)
 * 
 */
public abstract class BaseMultilResultCallback<T> extends OkHttpClientManager.ResultCallback<BaseDTO> {

    private BaseMultiLoadedListener<T> loadedListener = null;

    /**
     * 类描述:基本回调(多类型监听)
     * 
     * @param loadedListener
     */
    public BaseMultilResultCallback(BaseMultiLoadedListener<T> loadedListener) {
        this.loadedListener = loadedListener;
    }

    /**
     * 类描述:基本回调(多类型监听)
     * 
     * @param loadedListener
     *            回调事件
     * @param isEncry
     *            是否加密
     */
    public BaseMultilResultCallback(BaseMultiLoadedListener<T> loadedListener, boolean isEncry) {
        this.loadedListener = loadedListener;
        if (isEncry) {
            // Set only when true, so false keeps the inherited default.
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
        // Only the exception's toString is logged. The message shown to the user depends solely on
        // network availability.
        JLog.e("http", "失败的错误原因是:" + e.toString());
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
        // Both conditions are needed: a null response falls to the final else, and a non-zero
        // status falls to the middle branch.
        if (response != null && response.getStatusCode() == 0) {
            JLog.d("http", "请求成功,返回结果是:" + response.toString());
            if (response.getObject() != null) {
                // A bare Integer or String payload is not parsed as getObjectImpClass. Instead,
                // the result is a StringDTO parsed from the whole response's toString text, so T
                // receives a StringDTO in this case.
                if (response.getObject() instanceof Integer || response.getObject() instanceof String) {
                    StringDTO stringDTO = new StringDTO();
                    stringDTO.setObject(JSON.parseObject(String.valueOf(response.getObject()), String.class));
                    t = (T) JSON.parseObject(String.valueOf(response), stringDTO.getClass());
                } else {
                    // Other payloads are re-serialised with String.valueOf and parsed as
                    // getObjectImpClass. The cast to T is unchecked, so a type mismatch surfaces
                    // only where the subclass uses the value.
                    t = (T) JSON.parseObject(String.valueOf(response.getObject()), response.getObjectImpClass());
                }
            } else {
                // With no payload, the BaseDTO itself is handed on as T.
                t = (T) response;
            }
            // No try surrounds the parsing or this call, so exceptions from fastjson or the
            // subclass propagate out of onResponse.
            onSuccessMet(t);
        } else if (response != null && response.getStatusCode() != 0) {
            // A missing server message is replaced by the generic request-failed text. The message
            // is logged at error level before being forwarded.
            String errorMsg = response.getMsg() == null ? "请求失败" : response.getMsg();
            JLog.e("http", errorMsg);
            onErrorMet(errorMsg);
        } else {
            // Reached only when the response is null.
            JLog.e("http", "服务器返回数据有误");
            onErrorMet("服务器繁忙，请稍后重试");
        }
    }

    /**
     * 请求失败 回调
     * 
     * @param errorMsg
     *            错误信息
     */
    public void onErrorMet(String errorMsg) {
        loadedListener.onError(errorMsg);
    }

    /**
     * 回调成功且返回成功
     * 
     * @param data
     *            回调对象
     */
    public abstract void onSuccessMet(T data);

}
