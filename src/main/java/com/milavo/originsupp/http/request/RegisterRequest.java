/*
 * Sends an account and its verification code to the member registration path, read from the first
 * two arguments in that order.
 */
package com.milavo.originsupp.http.request;

/**
 * 注册接口
 */

public class RegisterRequest extends BaseMultiApiRequest {

    public RegisterRequest(String... param) {
        addParameter("account", param[0]);
        addParameter("verifyCode", param[1]);
    }

    @Override
    public String setSubUrl() {
        return "member/register";
    }
}
