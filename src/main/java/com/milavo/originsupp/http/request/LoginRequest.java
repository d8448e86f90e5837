/*
 * Logs in with the account and password from params, plus the device token saved under
 * "device_id", or an empty string if none is saved. It is built on BaseApiRequest.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.util.SpUtils;

/**
 * @param account  String 账户
 * @param password String 密码
 */
public class LoginRequest extends BaseApiRequest {

    public LoginRequest(String... params) {
        addParameter("account", params[0]);
        addParameter("password", params[1]);
        addParameter("device_tokens", SpUtils.getString("device_id", ""));
    }

    @Override
    public String setSubUrl() {
        return "cdgys/v0630/login";
    }


}
