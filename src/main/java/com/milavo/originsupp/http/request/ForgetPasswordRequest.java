/*
 * Starts password recovery by sending the account in params[0] together with the verification code
 * in params[1].
 */
package com.milavo.originsupp.http.request;

public class ForgetPasswordRequest extends BaseMultiApiRequest {
    public ForgetPasswordRequest(String... params) {
        addParameter("account", params[0]);
        addParameter("verifyCode",params[1]);
    }

    @Override
    public String setSubUrl() {
        return "cdgys/v1/forgetPwd";
    }
}
