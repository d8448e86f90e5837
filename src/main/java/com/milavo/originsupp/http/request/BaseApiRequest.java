/*
 * Base for requests whose parameters are sent as one form field named param through
 * OkHttpClientManager.postAsyn. Subclasses fill the map with chained addParameter calls and name
 * the path through setSubUrl, which makeRequestUrl appends to MyApp.BASE_URL. The two postRequest
 * overloads differ in that the one taking a boolean passes the JSON through DES3.encode first.
 */
package com.milavo.originsupp.http.request;

import com.alibaba.fastjson.JSON;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.http.callback.BaseResultCallback;
import com.milavo.originsupp.http.dto.BaseDTO;
import com.milavo.originsupp.http.manage.OkHttpClientManager;
import com.milavo.originsupp.util.DES3;
import com.jiongbull.jlog.JLog;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseApiRequest<T extends BaseDTO> {
    /**
     * Created by the first addParameter call; it stays null if none is made.
     */
    protected Map<String, String> parameters = null;

    //参数加密
    public void postRequest(BaseResultCallback<T> callBackResult, boolean isEncry) {
        String encryParamsPre = JSON.toJSONString(parameters);
        JLog.e("参数：" + encryParamsPre);
        // The server receives the encoded string under param; the plain JSON only goes to the log
        // above.
        String encryParams = DES3.encode(encryParamsPre);
        Map<String, String> map = new HashMap<>();
        map.put("param", encryParams);
        OkHttpClientManager.postAsyn(makeRequestUrl(setSubUrl()), map, callBackResult);
    }

    public void postRequest(BaseResultCallback<T> callBackResult) {
        String params = JSON.toJSONString(parameters);
        Map<String, String> map = new HashMap<>();
        map.put("param", params);
        OkHttpClientManager.postAsyn(makeRequestUrl(setSubUrl()), map, callBackResult);
    }

    public static String makeRequestUrl(String subUrl) {
        return MyApp.BASE_URL + subUrl;
    }

    public BaseApiRequest addParameter(String key, String value) {
        if (parameters == null) {
            parameters = new HashMap<>();
        }
        addBaciParms();
        // Unlike BaseMultiApiRequest, a null value is stored, and a repeated key replaces its
        // earlier value.
        parameters.put(key, value);
        // Returns this as the raw type so subclass constructors can chain calls.
        return this;
    }

    //公共参数占位，当前不添加任何字段
    private void addBaciParms() {
    }

    public abstract String setSubUrl();
}
