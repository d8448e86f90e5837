/*
 * Part of the backend stand-in (see SupplyServer): what the app calls when it starts. Start-ups are
 * recorded with the device fields the app sends; version/check compares the app's version with the
 * latest one in the seed data and, when that is newer, offers its package served by this server.
 */
package com.milavo.originsupp.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

final class StartApi {

    private StartApi() {
    }

    static void register(final SupplyServer server) {
        server.on("appactivitystat/startup", call -> {
            JSONObject start = new JSONObject(call.params);
            server.store().insert("startups", start);
            return null;
        });
        server.on("version/check", call -> {
            JSONObject latest = server.store().config("version");
            String current = call.required("appVersion");
            JSONObject answer = new JSONObject();
            if (compareVersions(latest.getString("num"), current) <= 0) {
                answer.put("update", "no");
                return answer;
            }
            String file = "originsupp-" + latest.getString("num") + ".apk";
            if (server.store().file(file) == null) {
                server.store().putFile(file, ("package " + file).getBytes(StandardCharsets.UTF_8));
            }
            JSONObject newApp = (JSONObject) latest.clone();
            newApp.put("apkAddress", server.baseUrl() + Store.FILES + "/" + file);
            answer.put("update", "yes");
            answer.put("newApp", newApp);
            return answer;
        });
    }

    /** Compares dotted version names part by part; a plain number compares as one part. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
