/*
 * Requests an SMS verification code for the mobile number in params[0], with the message type
 * given in params[1].
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.util.MD5;

import java.util.Locale;

/**
 * @String mobile
 * 用户手机号码
 * @String type
 * 短信类型
 * @String encryptStr
 * 手机号码加盐后 MD5 并转大写
 */
public class GetVefiryCodeRequest extends BaseMultiApiRequest {
    public GetVefiryCodeRequest(String... params) {
        addParameter("mobile", params[0]);
        addParameter("type", params[1]);
        // Locale.US keeps toUpperCase independent of the device locale, so the same mobile number
        // always produces the same check string.
        addParameter("encryptStr", MD5.encode(params[0] + "YOUR_VERIFY_CODE_SALT").toUpperCase(Locale.US));
    }

    @Override
    public String setSubUrl() {
        return "cdgys/v1/getVerifyCode";
    }


}
