/*
 * Handles OkHttp responses carrying a BaseListDTO for a BaseMultiLoadedListener. The flow matches
 * the single-listener list callback: status check, fastjson parse into getObjectImpClass elements,
 * then onSuccessMet. The difference is that an absent or empty payload yields an empty list
 * instead of being parsed. An optional constructor flag switches the inherited ResultCallback into
 * its encrypted mode.
 */
package com.milavo.originsupp.http.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavo.originsupp.http.dto.BaseListDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.manage.OkHttpClientManager;
import com.milavo.originsupp.http.manage.StatusCode;
import com.milavo.originsupp.util.NetworkUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:基本回调(多类型监听)
 * 
 */
public abstract class BaseMultiListResultCallback<T> extends OkHttpClientManager.ResultCallback<BaseListDTO> {

    private BaseMultiLoadedListener<T> loadedListener = null;

    /**
     * 类描述:基本回调(多类型监听)
     * 
     * @param loadedListener
     */
    public BaseMultiListResultCallback(BaseMultiLoadedListener<T> loadedListener) {
        this.loadedListener = loadedListener;
    }

    /**
     * 类描述:基本回调(多类型监听)
     * 
     * @param loadedListener
     *            事件回调
     * @param isEncry
     *            是否加密
     */
    public BaseMultiListResultCallback(BaseMultiLoadedListener<T> loadedListener, boolean isEncry) {
        // setEncry is called only when the flag is true. Passing false leaves the inherited
        // setting as it was, the same as the one-argument constructor.
        this.loadedListener = loadedListener;
        if (isEncry) {
            this.setEncry(true);
        }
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
        // Logs the stack trace and cause, then picks the message by network availability rather
        // than by the exception type.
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
        // StatusCode returns empty or null for a successful status. Any other string is forwarded
        // to the user as the error.
        String responseResult = StatusCode.getHttpRequestResultCode(response.getStatusCode(), response.getMsg());
        if (TextUtils.isEmpty(responseResult)) {
            try {
                // The list is created up front, so onSuccessMet always receives a non-null,
                // mutable list. For example, a payload with zero elements produces an empty
                // ArrayList, not an error.
                List<T> lists = new ArrayList<T>();
                if (response.getObject() != null && response.getObject().size() > 0) {
                    // Parsing runs only when the payload holds at least one element. The parsed
                    // elements are copied into the local list.
                    lists.addAll(JSON.parseArray(String.valueOf(response.getObject()), response.getObjectImpClass()));
                }

                // Exceptions thrown by the subclass here fall into the catches below and become
                // the server-busy message.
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

    /**
     * 请求失败 回调
     * 
     * @param errorMsg
     *            错误信息
     */
    public void onErrorMet(String errorMsg) {
        // Every failure path in this class ends here.
        loadedListener.onError(errorMsg);
    }

    /**
     * 回调成功且返回成功
     * 
     * @param datas
     *            返回的列表数据
     */
    public abstract void onSuccessMet(List<T> datas);
}
