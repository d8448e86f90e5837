/*
 * Handles OkHttp responses whose body is a BaseListDTO and turns them into a typed list for a
 * BaseSingleLoadedListener. Before and after events go straight to the listener. Transport errors
 * and non-empty status messages become onError strings. Otherwise the payload is parsed by
 * fastjson into elements of getObjectImpClass and passed to the subclass's onSuccessMet.
 */
package com.milavo.originsupp.http.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavo.originsupp.http.dto.BaseListDTO;
import com.milavo.originsupp.http.listener.BaseSingleLoadedListener;
import com.milavo.originsupp.http.manage.OkHttpClientManager;
import com.milavo.originsupp.http.manage.StatusCode;
import com.milavo.originsupp.util.NetworkUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 类描述:基本回调
 * 
 */
public abstract class BaseListResultCallback<T> extends OkHttpClientManager.ResultCallback<BaseListDTO> {

    private BaseSingleLoadedListener<T> loadedListener = null;

    /**
     * 类描述:基本回调
     * 
     * @param loadedListener
     */
    public BaseListResultCallback(BaseSingleLoadedListener<T> loadedListener) {
        this.loadedListener = loadedListener;
    }

    @Override
    public void onBefore(Request request) {
        loadedListener.onBefore();
    }

    @Override
    public void onAfter() {
        loadedListener.onAfter();
    }

    /**
     * 请求失败
     */
    @Override
    public void onError(Request request, Exception e) {
        // The stack trace and the cause are both logged. A null cause is concatenated as the text
        // "null".
        e.printStackTrace();
        JLog.e("http:", "失败的错误原因是:" + e.getCause());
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
    public void onResponse(BaseListDTO response) {
        // An empty or null result from StatusCode counts as success. Any other text is treated as
        // the error message and shown to the user unchanged.
        String responseResult = StatusCode.getHttpRequestResultCode(response.getStatusCode(), response.getMsg());
        if (TextUtils.isEmpty(responseResult)) {
            try {
                // The payload is turned back into text with String.valueOf and parsed again, so
                // that fastjson can build each element as the class reported by getObjectImpClass.
                List<T> lists = JSON.parseArray(String.valueOf(response.getObject()), response.getObjectImpClass());
                // onSuccessMet runs inside the try, so an exception thrown by the subclass is also
                // reported through onErrorMet.
                onSuccessMet(lists);
            } catch (NumberFormatException e) {
                JLog.e("http", "NumberFormatException");
                onErrorMet("数据转换失败");
            } catch (Exception e) {
                JLog.e("http", "Exception::::");
                onErrorMet("服务器繁忙，请稍后重试");
            }
        } else {
            onErrorMet(responseResult);
        }
    }

    public void onErrorMet(String errorMsg) {
        loadedListener.onError(errorMsg);
    }

    /**
     * Receives the parsed list, called at most once per response and only when the status check
     * passes.
     */
    public abstract void onSuccessMet(List<T> datas);

}
