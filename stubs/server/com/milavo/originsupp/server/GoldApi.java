/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's gold screens.
 *
 * Tables and settings (seed.json) this area keeps:
 *   "goldMedal": the gold supplier membership on sale {price (one year)}.
 *   "goldActivities": the gold supplier activities (the new-year one) {id, name, startTime,
 *     endTime ("yyyy-MM-dd HH:mm:ss")}; one running now makes npsOfferPrice/isActivity "true".
 * Tables made by requests:
 *   "goldVisits": one row per visit of a gold supplier page {memberId ("" for a guest), channel
 *     ("1" the supplier app), createTime}.
 *   "goldOrders": the membership orders {memberId, channel, isShare ("1" after sharing the
 *     new-year page), amount, status ("0" unpaid), createTime}. Buying only makes an unpaid
 *     order and answers the pay page for it; nothing here marks an order or a member paid: only
 *     a test's own call of Store.markPaid(memberId) does, and then the member's grade is "1".
 * Read from other areas' tables: "members", and the certifications of CertifApi (a supplier
 * with none approved, status "1", must certify before buying).
 */
package com.milavo.originsupp.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

final class GoldApi {

    /** The state of an order nobody has paid. */
    static final String UNPAID = "0";

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** The certification tables whose approval lets a supplier buy. */
    private static final List<String> CERTIFICATIONS = Arrays.asList(
            CertifApi.BASE, CertifApi.COMPANY, CertifApi.CORP, CertifApi.CERTIFI);

    private GoldApi() {
    }

    static void register(final SupplyServer server) {
        // 是否有进行中的金牌活动（新春活动）
        server.on("npsOfferPrice/isActivity", call -> {
            String now = new SimpleDateFormat(TIME).format(new Date());
            boolean running = false;
            for (Object o : server.store().table("goldActivities")) {
                JSONObject activity = (JSONObject) o;
                if (text(activity, "startTime").compareTo(now) <= 0 && now.compareTo(text(activity, "endTime")) <= 0) {
                    running = true;
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("isActivity", String.valueOf(running));
            return answer;
        });

        // 进入金牌供应商页面的统计：记下这次访问，答会员等级和有效期
        server.on("v1/statis/browseGoldMedal", call -> {
            String memberId = call.str("memberId");
            JSONObject member = empty(memberId) ? null : member(server, memberId);
            JSONObject visit = new JSONObject(true);
            visit.put("memberId", member == null ? "" : member.getString("memberId"));
            visit.put("channel", call.str("channel"));
            visit.put("createTime", new SimpleDateFormat(TIME).format(new Date()));
            server.store().insert("goldVisits", visit);
            JSONObject answer = new JSONObject(true);
            answer.put("memberGrade", member == null ? "0" : grade(server, member));
            answer.put("expireTime", member == null ? "" : text(member, "expireTime"));
            return answer;
        });

        // 开通金牌供应商：已认证的供应商得到一张未支付的订单和它的支付页面；未认证的不下单
        server.on("v32/order/buyGoldMedal", call -> {
            JSONObject member = member(server, call.required("memberId"));
            JSONObject answer = new JSONObject(true);
            if (!certified(server, member.getString("memberId"))) {
                answer.put("isCertified", "0");
                return answer;
            }
            JSONObject order = new JSONObject(true);
            order.put("memberId", member.getString("memberId"));
            order.put("channel", call.str("channel"));
            order.put("isShare", "1".equals(call.str("isShare")) ? "1" : "0");
            order.put("amount", server.store().config("goldMedal").getString("price"));
            order.put("status", UNPAID);
            order.put("createTime", new SimpleDateFormat(TIME).format(new Date()));
            server.store().insert("goldOrders", order);
            answer.put("isCertified", "1");
            answer.put("url", server.baseUrl() + "pay/goldMedal.html?orderId=" + order.getString("id")
                    + "&amount=" + order.getString("amount"));
            return answer;
        });
    }

    /** The member's grade as getInfo answers it: "1" once paid, else the member's own. */
    static String grade(SupplyServer server, JSONObject member) {
        return server.store().isPaid(member.getString("memberId")) ? "1" : text(member, "memberGrade");
    }

    /** Whether one of the member's certifications is approved. */
    static boolean certified(SupplyServer server, String memberId) {
        for (String table : CERTIFICATIONS) {
            if ("1".equals(CertifApi.statusOf(server, table, memberId))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject member(SupplyServer server, String memberId) throws SupplyServer.Refused {
        JSONObject member = server.store().find("members", "memberId", memberId);
        if (member == null) {
            throw new SupplyServer.Refused("用户不存在");
        }
        return member;
    }

    private static String text(JSONObject row, String field) {
        String value = row.getString(field);
        return value == null ? "" : value;
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
