/*
 * Sets a new password for an account. The arguments are the account, the plain password and then
 * the verification-code type.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.util.MD5Util;

import java.util.Locale;

/**
 * 重置密码
 */

public class ResetPasswordRequest extends BaseMultiApiRequest {
    public ResetPasswordRequest(String...param){
            addParameter("account", param[0]);
            // A fixed suffix is appended to the password before MD5 hashing. The result is then
            // uppercased with Locale.US so the output does not change with the device locale.
            addParameter("password", MD5Util.MD5(param[1]+ "<password-salt>").toUpperCase(Locale.US));
            addParameter("type", param[2]);//type参数值为verifyCode参数值对应的type
            addParameter("level", "4");
            addParameter("regetype", "6");

    }

    @Override
    public String setSubUrl() {
            return "member/setPwd";
    }
}
