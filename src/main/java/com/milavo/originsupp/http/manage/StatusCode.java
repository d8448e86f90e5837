/*
 * Maps server error codes to user-facing Chinese messages, and logs each mapped message together
 * with the server's own error text.
 */
package com.milavo.originsupp.http.manage;

import android.text.TextUtils;

import com.milavo.originsupp.R;
import com.milavo.originsupp.util.UIUtils;
import com.jiongbull.jlog.JLog;

public class StatusCode {
    /**
     * 根据接口返回的错误码获取错误提示
     */
    public static String getHttpRequestResultCode(int errorCode, String sysErr) {
        // A code with no case leaves this empty, so the empty string is returned and nothing is
        // logged.
        String errMsg = "";
        switch (errorCode) {
            case -1:
                errMsg = "服务器返回失败";
                break;
            case -2:
                errMsg = "账号错误";
                break;
            case -3:
                errMsg = "密码错误";
                break;
            case -999:
                errMsg = "登录失效";
                break;
            case -10000:
                // This is the only message read from string resources rather than written as a
                // literal.
                errMsg = UIUtils.getString(R.string.account_disable);
            default:
                break;
        }
        if (!TextUtils.isEmpty(errMsg)) {
            JLog.e("http", "服务端返回失败：" + errMsg + ",后台返回错误信息:" + sysErr);
        }
        return errMsg;
    }
}
