/*
 * Base for most requests in this package. Subclasses chain addParameter in their constructors and
 * return a path from setSubUrl. postRequest sends the map through OkHttpClientManager.postAsyn,
 * either as plain form fields or, in the boolean overload, as one DES3-encoded JSON string under
 * param. The optional int varargs choose the host in makeRequestUrl.
 */
package com.milavo.originsupp.http.request;

import com.alibaba.fastjson.JSON;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.BaseDTO;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.manage.OkHttpClientManager;
import com.milavo.originsupp.util.DES3;
import com.jiongbull.jlog.JLog;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMultiApiRequest<T extends BaseDTO> {
    /**
     * Created by the first addParameter call; a subclass with an empty constructor leaves it null.
     */
    protected Map<String, String> parameters = null;


    /**
     * Each parameter goes out as its own form field.
     */
    public void postRequest(BaseMultilResultCallback<NullDTO> callBackResult, int... isSpecials) {
        OkHttpClientManager.postAsyn(makeRequestUrl(setSubUrl(), isSpecials), parameters, callBackResult);
    }

    //参数加密
    public void postRequest(BaseMultilResultCallback<NullDTO> callBackResult, boolean isEncry, int... isSpecials) {
        // The isEncry value itself is never read; choosing this overload is what turns encoding
        // on.
        String encryParamsPre = JSON.toJSONString(parameters);
        JLog.d("http参数：" + encryParamsPre);
        String encryParams = DES3.encode(encryParamsPre);
        Map<String, String> map = new HashMap<>();
        map.put("param", encryParams);
        OkHttpClientManager.postAsyn(makeRequestUrl(setSubUrl(), isSpecials), map, callBackResult);
    }


    public static String makeRequestUrl(String subUrl, int... isSpecials) {
        // Only the number of isSpecials counts, not their values. None gives BASE_URL, exactly one
        // gives BASE_PROD_AND_MARKET_URL, and two or more give BASE_URL again. For example,
        // postRequest(cb, 0) and postRequest(cb, 7) both reach the product-and-market host.
        if (isSpecials.length == 0) {
            return MyApp.BASE_URL + subUrl;
        } else if (1 == isSpecials.length) {
            return MyApp.BASE_PROD_AND_MARKET_URL + subUrl;
        } else {
            return MyApp.BASE_URL + subUrl;
        }
    }

    public BaseMultiApiRequest addParameter(String key, String value) {
        if (parameters == null) {
            parameters = new HashMap<>();
        }
        addBaciParms();
        // A null value is dropped rather than stored, so optional caller arguments can be passed
        // straight through and their keys simply go missing.
        if (null != value)
            parameters.put(key, value);
        return this;
    }

    //公共参数占位，当前不添加任何字段
    private void addBaciParms() {
    }

    public abstract String setSubUrl();
}
