/*
 * List-result counterpart of BaseMultiApiRequest, with the same chained addParameter and plain or
 * DES3-encoded postRequest. Here the callback is typed to the subclass's BaseListDTO, and the URL
 * is always MyApp.BASE_URL plus setSubUrl.
 */
package com.milavo.originsupp.http.request;

import com.alibaba.fastjson.JSON;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.http.callback.BaseMultiListResultCallback;
import com.milavo.originsupp.http.dto.BaseListDTO;
import com.milavo.originsupp.http.manage.OkHttpClientManager;
import com.milavo.originsupp.util.DES3;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMultiListApiRequest<T extends BaseListDTO> {
    /**
     * Private, so subclasses can fill it only through addParameter.
     */
    private Map<String, String> parameters = null;


    public void postRequest(BaseMultiListResultCallback<T> callBackResult) {
        OkHttpClientManager.postAsyn(makeRequestUrl(setSubUrl()), parameters, callBackResult);
    }

    //参数加密
    public void postRequest(BaseMultiListResultCallback<T> callBackResult, boolean isEncry) {
        String encryParamsPre = JSON.toJSONString(parameters);
        String encryParams = DES3.encode(encryParamsPre);
        Map<String, String> map = new HashMap<>();
        map.put("param", encryParams);
        OkHttpClientManager.postAsyn(makeRequestUrl(setSubUrl()), map, callBackResult);
    }

    /**
     * An instance method, unlike in the other bases, so a subclass can override it to change the
     * host.
     */
    public String makeRequestUrl(String subUrl) {
        return MyApp.BASE_URL + subUrl;
    }

    public BaseMultiListApiRequest addParameter(String key, String value) {
        if (parameters == null) {
            parameters = new HashMap<>();
        }
        // Null values are stored here, unlike BaseMultiApiRequest, and a repeated key overwrites
        // its earlier value.
        parameters.put(key, value);
        return this;
    }

    public abstract String setSubUrl();
}
