/*
 * Part of the backend stand-in (see SupplyServer): accounts. Members are checked by account and
 * password (the MD5 the app sends); the answer is the member as LoginDTO reads it.
 */
package com.milavo.originsupp.server;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class AccountApi {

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
