/*
 * Part of the backend stand-in (see SupplyServer): accounts. Members are checked by account and
 * password (the MD5 the app sends); the answer is the member as LoginDTO reads it.
 * Verify codes: cdgys/v1/getVerifyCode makes a code per phone (Store.newSmsCode) and writes it to the
 * server log, standing in for the SMS gateway; table "smsSends" keeps each phone's last sending
 * (mobile, type "0" register / "1" password, sentAt, state sent/checked/used). member/register and
 * cdgys/v1/forgetPwd check the code; member/setPwd then sets the password of the phone whose code
 * was checked for the same type.
 */
package com.milavo.originsupp.server;

import com.alibaba.fastjson.JSONObject;
import com.milavo.originsupp.util.MD5;

import java.util.Locale;
import java.util.UUID;

final class AccountApi {

    /** The salt GetVefiryCodeRequest hashes the phone number with (encryptStr). */
    static final String VERIFY_CODE_SALT = "YOUR_VERIFY_CODE_SALT";
    /** How long a verify code stays good. */
    static final long CODE_VALID_MILLIS = 10 * 60 * 1000L;
    /** How long after the code was checked the password may be set. */
    static final long SET_PWD_MILLIS = 30 * 60 * 1000L;

    private AccountApi() {
    }

    static void register(final SupplyServer server) {
        server.on("cdgys/v0630/login", call -> {
            JSONObject member = server.store().find("members", "account", call.required("account"));
            if (member == null || !member.getString("password").equals(call.required("password"))) {
                throw new SupplyServer.Refused("账号或密码错误");
            }
            member.put("sid", UUID.randomUUID().toString());
            member.put("device_tokens", call.str("device_tokens"));
            return loginAnswer(member);
        });

        // 发送验证码：type "0" 注册，"1" 找回/修改密码
        server.on("cdgys/v1/getVerifyCode", call -> {
            String mobile = call.required("mobile");
            String type = call.required("type");
            String expected = MD5.encode(mobile + VERIFY_CODE_SALT).toUpperCase(Locale.US);
            if (!expected.equals(call.str("encryptStr"))) {
                throw new SupplyServer.Refused("非法请求");
            }
            if (!mobile.matches("1\\d{10}")) {
                throw new SupplyServer.Refused("手机号格式不正确");
            }
            String code = server.store().newSmsCode(mobile);
            JSONObject send = server.store().find("smsSends", "mobile", mobile);
            if (send == null) {
                send = new JSONObject();
                send.put("mobile", mobile);
                server.store().insert("smsSends", send);
            }
            send.put("type", type);
            send.put("sentAt", System.currentTimeMillis());
            send.put("state", "sent");
            server.log("SMS to " + mobile + ": 您的验证码是" + code);
            return null;
        });

        // 注册：手机号和验证码，建账号（密码随后由 member/setPwd 设置）
        server.on("member/register", call -> {
            String account = call.required("account");
            if (server.store().find("members", "account", account) != null) {
                throw new SupplyServer.Refused("该手机号已注册");
            }
            checkCode(server, account, call.required("verifyCode"), "0");
            JSONObject member = new JSONObject();
            member.put("account", account);
            member.put("password", "");
            member.put("sid", "");
            member.put("realName", "");
            member.put("shopName", "");
            member.put("businessId", "");
            member.put("memberGrade", "0");
            member.put("validTime", "");
            member.put("expireTime", "");
            member.put("provinceId", "");
            member.put("cityId", "");
            member.put("areaId", "");
            member.put("address", "");
            server.store().insert("members", member);
            member.put("memberId", member.getLongValue("id"));
            return null;
        });

        // 找回密码：验证手机号和验证码，之后可设置新密码
        server.on("cdgys/v1/forgetPwd", call -> {
            String account = call.required("account");
            if (server.store().find("members", "account", account) == null) {
                throw new SupplyServer.Refused("该手机号未注册");
            }
            checkCode(server, account, call.required("verifyCode"), "1");
            return null;
        });

        // 设置密码：type 与验证码的 type 相同（"0" 注册，"1" 找回/修改）
        server.on("member/setPwd", call -> {
            String account = call.required("account");
            String password = call.required("password");
            String type = call.required("type");
            JSONObject send = server.store().find("smsSends", "mobile", account);
            if (send == null || !"checked".equals(send.getString("state")) || !type.equals(send.getString("type"))
                    || System.currentTimeMillis() - send.getLongValue("checkedAt") > SET_PWD_MILLIS) {
                throw new SupplyServer.Refused("请先验证手机号");
            }
            JSONObject member = server.store().find("members", "account", account);
            if (member == null) {
                throw new SupplyServer.Refused("该手机号未注册");
            }
            member.put("password", password);
            send.put("state", "used");
            return null;
        });
    }

    /** Refuses a code that is not the phone's last one of this type, or is used or too old. */
    private static void checkCode(SupplyServer server, String mobile, String code, String type) throws SupplyServer.Refused {
        JSONObject send = server.store().find("smsSends", "mobile", mobile);
        if (send == null || !type.equals(send.getString("type")) || !server.store().checkSmsCode(mobile, code)) {
            throw new SupplyServer.Refused("验证码错误");
        }
        if (!"sent".equals(send.getString("state"))
                || System.currentTimeMillis() - send.getLongValue("sentAt") > CODE_VALID_MILLIS) {
            throw new SupplyServer.Refused("验证码已失效，请重新获取");
        }
        send.put("state", "checked");
        send.put("checkedAt", System.currentTimeMillis());
    }

    /** The member as the app stores it after logging in (LoginDTO), without the password. */
    static JSONObject loginAnswer(JSONObject member) {
        JSONObject answer = (JSONObject) member.clone();
        answer.remove("password");
        answer.remove("id");
        answer.remove("device_tokens");
        return answer;
    }
}
