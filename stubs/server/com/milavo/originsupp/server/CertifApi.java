/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's certif screens.
 * Each certification the supplier submits (base, enterprise, cooperative, personal or enterprise
 * of the v2 form, geographic-origin product) is stored with status "0" (待认证) and waits for
 * the operator's review: nothing here approves or rejects it. Only a test's own change of the
 * row's "status" ("1" 已认证, "2" 已驳回) and "reason" ("ngReason" in the v2 form) in the store
 * stands in for the operator.
 * An update sends the record back to review (status "0", reason cleared).
 */
package com.milavo.originsupp.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CertifApi {

    /** Tables: base, enterprise and cooperative certifications (one per member). */
    public static final String BASE = "baseCertifs";
    public static final String COMPANY = "companyCertifs";
    public static final String CORP = "corpCertifs";
    /** The v2 certification (type 1 personal, 2 enterprise; one per member). */
    public static final String CERTIFI = "certifis";
    /** Geographic-origin product certifications. */
    public static final String PROD = "prodCertifs";

    /** Fields each form sends and the record keeps. */
    private static final List<String> BASE_FIELDS = Arrays.asList(
            "baseName", "province", "city", "area", "address", "markets", "units", "bzl", "bzlPhotoUrl");
    private static final List<String> CORP_FIELDS = Arrays.asList(
            "corpName", "province", "city", "area", "address", "markets", "units", "bzl", "bzlPhotoUrl");
    private static final List<String> COMPANY_FIELDS = Arrays.asList(
            "companyName", "bzl", "realName", "idCard", "cardPhotoUrl", "bzlPhotoUrl");
    private static final List<String> CERTIFI_FIELDS = Arrays.asList(
            "type", "account", "companyName", "bzl", "bzlPhotoUrl", "linkMan", "orgCode", "orgCodePhotoUrl",
            "idCard", "cardPhotoUrl");
    private static final List<String> PROD_EDIT_FIELDS = Arrays.asList(
            "units", "certifOrg", "signs", "certifNo", "specialImg", "companyName", "brand");

    private CertifApi() {
    }

    static void register(final SupplyServer server) {
        server.on("v160929/baseCertif/getStatusCombination", call -> {
            String memberId = call.required("memberId");
            JSONObject answer = new JSONObject();
            answer.put("comstatus", statusOf(server, COMPANY, memberId));
            answer.put("ccstatus", statusOf(server, CORP, memberId));
            answer.put("basestatus", statusOf(server, BASE, memberId));
            return answer;
        });

        // 基地认证
        server.on("v160929/baseCertif/queryBaseCertifInfo", call -> placeDetail(server, mine(server, BASE, call)));
        server.on("v160929/baseCertif/saveBaseCertifInfo", call -> {
            requireAll(call, "baseName", "province", "city", "address", "markets", "units", "bzl", "bzlPhotoUrl");
            return submit(server, BASE, call, BASE_FIELDS);
        });
        server.on("v160929/baseCertif/updateBaseCertifInfo", call -> resubmit(server, BASE, call, BASE_FIELDS));

        // 合作社认证
        server.on("v160929/corpCertif/queryCorpCertifInfo", call -> placeDetail(server, mine(server, CORP, call)));
        server.on("v160929/corpCertif/saveCorpCertifInfo", call -> {
            requireAll(call, "corpName", "province", "city", "address", "markets", "units", "bzl", "bzlPhotoUrl");
            return submit(server, CORP, call, CORP_FIELDS);
        });
        server.on("v160929/corpCertif/updateCorpCertifInfo", call -> resubmit(server, CORP, call, CORP_FIELDS));

        // 企业认证
        server.on("v160929/companyCertif/queryCompanyCertifInfo", call -> {
            JSONObject answer = copy(mine(server, COMPANY, call));
            answer.put("imgHost", server.baseUrl());
            return answer;
        });
        server.on("v160929/companyCertif/saveCompanyCertifInfo", call -> {
            requireAll(call, "companyName", "bzl", "realName", "bzlPhotoUrl");
            return submit(server, COMPANY, call, COMPANY_FIELDS);
        });
        server.on("v160929/companyCertif/updateCompanyCertifInfo",
                call -> resubmit(server, COMPANY, call, COMPANY_FIELDS));

        // 个人认证 / 企业认证 (v2)
        server.on("v2/certifi/getCertifiByUserId", call -> {
            JSONObject row = server.store().find(CERTIFI, "memberId", call.required("userId"));
            return row == null ? null : certifiAnswer(server, row);
        });
        server.on("v2/certifi/addCertifi", call -> {
            String memberId = call.required("memberId");
            if ("2".equals(call.str("type"))) {
                requireAll(call, "companyName", "bzl", "bzlPhotoUrl", "linkMan");
            } else {
                requireAll(call, "idCard", "cardPhotoUrl", "linkMan");
            }
            if (server.store().find(CERTIFI, "memberId", memberId) != null) {
                throw new SupplyServer.Refused("已提交过认证，请勿重复提交");
            }
            JSONObject row = new JSONObject();
            row.put("memberId", memberId);
            copyFields(call, row, CERTIFI_FIELDS);
            row.put("status", "0");
            row.put("ngReason", "");
            server.store().insert(CERTIFI, row);
            return null;
        });
        server.on("v2/certifi/updateCertifi", call -> {
            JSONObject row = server.store().find(CERTIFI, "id", call.required("certifiId"));
            if (row == null || !row.getString("memberId").equals(call.required("memberId"))) {
                throw new SupplyServer.Refused("认证信息不存在");
            }
            if (!"2".equals(row.getString("status"))) {
                throw new SupplyServer.Refused("只有被驳回的认证可以修改");
            }
            copyFields(call, row, CERTIFI_FIELDS);
            row.put("status", "0");
            row.put("ngReason", "");
            return null;
        });

        // 地理标志产品认证
        server.on("/v160929/prodCertif/querySpProdCertifList", call -> {
            String memberId = call.required("memberId");
            List<String> states = Arrays.asList(call.required("stateList").split(","));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : server.store().where(PROD, "memberId", memberId)) {
                if (states.contains(row.getString("status"))) {
                    rows.add(prodAnswer(server, row));
                }
            }
            // newest first
            Collections.reverse(rows);
            int pageNum = call.intOr("pageNum", 1);
            int pageSize = call.intOr("pageSize", 20);
            JSONObject answer = new JSONObject();
            answer.put("recordList", Store.page(rows, pageNum, pageSize));
            answer.put("hasNextPage", pageSize > 0 && pageNum * pageSize < rows.size());
            return answer;
        });
        server.on("v160929/prodCertif/saveSpProductCertifInfo", call -> {
            String memberId = call.required("memberId");
            requireAll(call, "productId", "productName", "units", "certifOrg", "signs", "certifNo", "specialImg");
            for (JSONObject row : server.store().where(PROD, "productId", call.str("productId"))) {
                if (!"2".equals(row.getString("status"))) {
                    throw new SupplyServer.Refused("该商品已提交过认证");
                }
            }
            JSONObject row = new JSONObject();
            row.put("memberId", memberId);
            copyFields(call, row, Arrays.asList("productId", "productName", "productImg", "shopsName",
                    "province", "city", "area"));
            copyFields(call, row, PROD_EDIT_FIELDS);
            row.put("status", "0");
            row.put("reason", "");
            server.store().insert(PROD, row);
            return addAnswer(row);
        });
        server.on("v160929/prodCertif/updateSpProductCertifInfo", call -> {
            JSONObject row = server.store().find(PROD, "id", call.required("id"));
            if (row == null) {
                throw new SupplyServer.Refused("认证信息不存在");
            }
            requireAll(call, "units", "certifOrg", "signs", "certifNo", "specialImg");
            copyFields(call, row, PROD_EDIT_FIELDS);
            row.put("status", "0");
            row.put("reason", "");
            return addAnswer(row);
        });
    }

    /** The state of a member's certification in a table: "-1" when none was submitted. */
    static String statusOf(SupplyServer server, String table, String memberId) {
        JSONObject row = server.store().find(table, "memberId", memberId);
        return row == null ? "-1" : row.getString("status");
    }

    private static JSONObject mine(SupplyServer server, String table, SupplyServer.Call call)
            throws SupplyServer.Refused {
        JSONObject row = server.store().find(table, "memberId", call.required("memberId"));
        if (row == null) {
            throw new SupplyServer.Refused("您还没有提交过认证");
        }
        return row;
    }

    /** Stores a new record waiting for review; a member has one record per table. */
    private static JSONObject submit(SupplyServer server, String table, SupplyServer.Call call, List<String> fields)
            throws SupplyServer.Refused {
        String memberId = call.required("memberId");
        if (server.store().find(table, "memberId", memberId) != null) {
            throw new SupplyServer.Refused("已提交过认证，请勿重复提交");
        }
        JSONObject row = new JSONObject();
        row.put("memberId", memberId);
        row.put("businessId", call.str("businessId"));
        copyFields(call, row, fields);
        row.put("status", "0");
        row.put("reason", "");
        server.store().insert(table, row);
        return addAnswer(row);
    }

    /** Changes a certified or rejected record by id; it waits for review again. */
    private static JSONObject resubmit(SupplyServer server, String table, SupplyServer.Call call, List<String> fields)
            throws SupplyServer.Refused {
        JSONObject row = server.store().find(table, "id", call.required("id"));
        if (row == null) {
            throw new SupplyServer.Refused("认证信息不存在");
        }
        if ("0".equals(row.getString("status"))) {
            throw new SupplyServer.Refused("认证审核中，不能修改");
        }
        copyFields(call, row, fields);
        row.put("status", "0");
        row.put("reason", "");
        return addAnswer(row);
    }

    private static JSONObject addAnswer(JSONObject row) {
        JSONObject answer = new JSONObject();
        answer.put("certifStatus", row.getString("status"));
        return answer;
    }

    /** Copies the fields the request sends; a field left out keeps its stored value. */
    private static void copyFields(SupplyServer.Call call, JSONObject row, List<String> fields) {
        for (String field : fields) {
            String value = call.str(field);
            if (value != null) {
                row.put(field, value);
            }
        }
    }

    private static void requireAll(SupplyServer.Call call, String... names) throws SupplyServer.Refused {
        for (String name : names) {
            call.required(name);
        }
    }

    private static JSONObject copy(JSONObject row) {
        return (JSONObject) row.clone();
    }

    /** A base or cooperative record as the detail screens read it: place and market names added. */
    private static JSONObject placeDetail(SupplyServer server, JSONObject row) {
        JSONObject answer = copy(row);
        answer.put("provinceStr", areaName(server, row.getString("province")));
        answer.put("cityStr", areaName(server, row.getString("city")));
        answer.put("areaStr", areaName(server, row.getString("area")));
        answer.put("marketNames", marketNames(server, row.getString("markets")));
        answer.put("imgHost", server.baseUrl());
        return answer;
    }

    /** The v2 record as CertifiDTO reads it: photo addresses in full and relative. */
    private static JSONObject certifiAnswer(SupplyServer server, JSONObject row) {
        JSONObject answer = copy(row);
        answer.put("certifiId", row.getString("id"));
        for (String photo : Arrays.asList("cardPhotoUrl", "bzlPhotoUrl", "orgCodePhotoUrl")) {
            String relative = row.getString(photo);
            answer.put(photo + "_relative", relative);
            answer.put(photo, fullUrls(server, relative));
        }
        return answer;
    }

    private static JSONObject prodAnswer(SupplyServer server, JSONObject row) {
        JSONObject answer = copy(row);
        answer.put("provinceId", row.getString("province"));
        answer.put("cityId", row.getString("city"));
        answer.put("areaId", row.getString("area"));
        answer.put("provinceStr", areaName(server, row.getString("province")));
        answer.put("cityStr", areaName(server, row.getString("city")));
        answer.put("areaStr", areaName(server, row.getString("area")));
        answer.put("imgHost", server.baseUrl());
        return answer;
    }

    /** Comma-separated relative paths made full under the image address. */
    private static String fullUrls(SupplyServer server, String relative) {
        if (relative == null || relative.isEmpty()) {
            return relative;
        }
        StringBuilder sb = new StringBuilder();
        for (String path : relative.split(",")) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(path.startsWith("http") ? path : server.baseUrl() + path);
        }
        return sb.toString();
    }

    /** The name of a province, city or county id, "" when unknown (e.g. "0": none picked). */
    static String areaName(SupplyServer server, String id) {
        if (id == null || id.isEmpty()) {
            return "";
        }
        JSONObject area = server.store().find(AREAS, "areaID", id);
        if (area == null) {
            area = server.store().find(PROVINCES, "areaID", id);
        }
        return area == null ? "" : area.getString("area");
    }

    /** Market names for comma-separated market ids, in the same order. */
    static String marketNames(SupplyServer server, String ids) {
        if (ids == null || ids.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String id : ids.split(",")) {
            JSONObject market = server.store().find(MARKETS, "id", id);
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(market == null ? id : market.getString("marketName"));
        }
        return sb.toString();
    }

    /** Tables other areas keep: the regions of the location picker and the markets. */
    private static final String PROVINCES = "provinces";
    private static final String AREAS = "areas";
    private static final String MARKETS = "markets";
}
