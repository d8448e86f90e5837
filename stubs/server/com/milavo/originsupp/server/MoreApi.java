/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's more screens.
 *
 * member/update stores the new real name on the member; the next login and
 * v161117/supplier/getInfo answer it.
 * member/getGdSupplierStatus answers which gold supplier agreement the member signed: "1" (the new
 * protocol) once the member has paid for the gold membership sold now (Store.isPaid; only a
 * test's own markPaid call makes a member paid), "0" (the original agreement) otherwise.
 *
 * Tables made by requests:
 *   "complaints": one row per complaint or suggestion sent {content, member and contact (the
 *     sender's phone, as the app sends them), memberId (the member of that phone, "" when none),
 *     source (the app's name), createTime}.
 * Read from other areas' tables: "members".
 */
package com.milavo.originsupp.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class MoreApi {

    /** The most characters a complaint may hold (the screen's input allows as many). */
    static final int COMPLAINT_MAX_LENGTH = 200;

    private MoreApi() {
    }

    static void register(final SupplyServer server) {
        // 修改真实姓名
        server.on("member/update", call -> {
            JSONObject member = member(server, call.required("memberId"));
            member.put("realName", call.required("realName").trim());
            return null;
        });

        // 金牌供应商状态：付过款的（新开通的）为 "1"，其余 "0"
        server.on("member/getGdSupplierStatus", call -> {
            JSONObject member = member(server, call.required("memberId"));
            JSONObject answer = new JSONObject();
            answer.put("status", server.store().isPaid(member.getString("memberId")) ? "1" : "0");
            return answer;
        });

        // 投诉与建议：记下内容、发送人和来源
        server.on("cdgys/addComplaint", call -> {
            String content = call.required("content").trim();
            if (content.length() > COMPLAINT_MAX_LENGTH) {
                throw new SupplyServer.Refused("内容不能超过" + COMPLAINT_MAX_LENGTH + "字");
            }
            String phone = text(call.str("member"));
            JSONObject sender = phone.isEmpty() ? null : server.store().find("members", "account", phone);
            JSONObject complaint = new JSONObject(true);
            complaint.put("content", content);
            complaint.put("member", phone);
            complaint.put("contact", text(call.str("contact")));
            complaint.put("memberId", sender == null ? "" : sender.getString("memberId"));
            complaint.put("source", text(call.str("source")));
            complaint.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            server.store().insert("complaints", complaint);
            return null;
        });
    }

    private static JSONObject member(SupplyServer server, String memberId) throws SupplyServer.Refused {
        JSONObject member = server.store().find("members", "memberId", memberId);
        if (member == null) {
            throw new SupplyServer.Refused("用户不存在");
        }
        return member;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
