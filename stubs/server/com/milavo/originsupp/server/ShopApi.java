/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's shop screens (open a
 * shop, manage it, shop details) and of the place pickers (provinces, their cities and districts).
 *
 * Tables (seed.json) this area keeps:
 *   "shops": every shop, the suppliers' and the buyers' (one row per businessId; the buyers'
 *     rows carry the businessIds of the "buyers" rows) {id, businessId (text), custMemberId (the
 *     owner member), shopsName, nickName, mobile, shopsDesc, mainProduct (comma separated),
 *     marketId, level, categoryIds ("id:0" the main category, "id:1" the others, comma separated),
 *     businessModel ("0" personal, "1" enterprise), managementType (arrays.xml business_types_id,
 *     "0" none), areaType (the province's), provinceId, cityId, areaId, address, cpstatus /
 *     comstatus ("1" personal / enterprise certified), browseCount, createTime}.
 *   "provinces": {id, areaID, area, areaType ("1" producing area, "2" selling area), father "0",
 *     isParent}.
 *   "areas": the cities and districts {id, areaID, area, father (the province's or city's
 *     areaID), isParent}.
 * Read from other areas' tables: "members" (the owner; opening a shop gives the member its
 * businessId and shopName, which the next login answers), "categories" (the top-level categories
 * are the business categories), "markets" (the shop's market name).
 */
package com.milavo.originsupp.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopApi {

    /** The fields of a shop the app sends when it opens or changes one. */
    private static final String[] SHOP_FIELDS = {"shopsName", "businessModel", "mainProduct", "shopsDesc",
            "categoryIds", "address", "managementType", "areaType", "provinceId", "cityId", "areaId"};

    private ShopApi() {
    }

    static void register(final SupplyServer server) {
        server.on("v29/area/getAllProvince", call -> {
            // "filter" is "0" from the shop's place picker and "1" from the pickers that put
            // 全国区域 before the provinces themselves: both get every province.
            return places(server.store().table("provinces"));
        });
        server.on("area/getChild", call -> {
            String father = call.required("father");
            return places(server.store().where("areas", "father", father));
        });
        server.on("cdgys/v1/business/getCdgysCateList", call -> {
            call.required("marketId");
            JSONArray answer = new JSONArray();
            for (JSONObject category : rows(server.store().table("categories"))) {
                JSONObject item = new JSONObject();
                item.put("categoryId", category.getString("categoryId"));
                item.put("cateName", category.getString("cateName"));
                answer.add(item);
            }
            return answer;
        });
        server.on("cdgys/v160526/business/addShopInfo", call -> {
            JSONObject member = server.store().find("members", "memberId", call.required("userId"));
            if (member == null) {
                throw new SupplyServer.Refused("用户不存在");
            }
            if (!empty(member.getString("businessId"))) {
                throw new SupplyServer.Refused("您已创建过店铺");
            }
            call.required("shopsName");
            call.required("categoryIds");
            JSONObject shop = new JSONObject();
            shop.put("businessId", String.valueOf(nextBusinessId(server.store())));
            shop.put("custMemberId", member.getString("memberId"));
            shop.put("nickName", empty(member.getString("realName")) ? member.getString("account") : member.getString("realName"));
            shop.put("mobile", member.getString("account"));
            shop.put("marketId", call.str("marketId"));
            shop.put("level", call.str("level"));
            for (String field : SHOP_FIELDS) {
                shop.put(field, call.str(field) == null ? "" : call.str(field));
            }
            shop.put("cpstatus", "0");
            shop.put("comstatus", "0");
            shop.put("browseCount", "0");
            shop.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            server.store().insert("shops", shop);
            member.put("businessId", shop.getString("businessId"));
            updateMember(server.store(), member, shop);
            return shopAnswer(server.store(), shop);
        });
        server.on("cdgys/v160526/business/getShopByBusinessId", call -> {
            return shopAnswer(server.store(), shop(server.store(), call.required("businessId")));
        });
        server.on("cdgys/v160526/business/updateShopInfo", call -> {
            JSONObject shop = shop(server.store(), call.required("businessId"));
            if (!shop.getString("custMemberId").equals(call.required("userId"))) {
                throw new SupplyServer.Refused("无权修改该店铺");
            }
            for (String field : SHOP_FIELDS) {
                if (call.str(field) != null) {
                    shop.put(field, call.str(field));
                }
            }
            JSONObject member = server.store().find("members", "memberId", shop.getString("custMemberId"));
            if (member != null) {
                updateMember(server.store(), member, shop);
            }
            return null;
        });
    }

    private static JSONObject shop(Store store, String businessId) throws SupplyServer.Refused {
        JSONObject shop = store.find("shops", "businessId", businessId);
        if (shop == null) {
            throw new SupplyServer.Refused("店铺不存在");
        }
        return shop;
    }

    /** The owner's shop name and place, as the login answers them. */
    private static void updateMember(Store store, JSONObject member, JSONObject shop) {
        member.put("shopName", shop.getString("shopsName"));
        member.put("provinceId", shop.getString("provinceId"));
        member.put("cityId", shop.getString("cityId"));
        member.put("areaId", shop.getString("areaId"));
        member.put("address", placeName(store, "provinces", shop.getString("provinceId"))
                + placeName(store, "areas", shop.getString("cityId"))
                + placeName(store, "areas", shop.getString("areaId")));
    }

    private static long nextBusinessId(Store store) {
        long max = 0;
        for (JSONObject shop : rows(store.table("shops"))) {
            try {
                max = Math.max(max, Long.parseLong(shop.getString("businessId")));
            } catch (NumberFormatException e) {
                // an id that is no number takes no part in the numbering
            }
        }
        return max + 1;
    }

    /** The shop as ShopInfoDTO reads it: place names, market name and the categories checked. */
    private static JSONObject shopAnswer(Store store, JSONObject shop) {
        JSONObject answer = (JSONObject) shop.clone();
        answer.remove("id");
        answer.put("businessName", shop.getString("shopsName"));
        answer.put("province", placeName(store, "provinces", shop.getString("provinceId")));
        answer.put("city", placeName(store, "areas", shop.getString("cityId")));
        answer.put("area", placeName(store, "areas", shop.getString("areaId")));
        if (empty(shop.getString("marketName"))) {
            JSONObject market = store.find("markets", "id", shop.getString("marketId"));
            answer.put("marketName", market == null ? "" : market.getString("marketName"));
        }
        Map<String, String> checked = new LinkedHashMap<>();
        String categoryIds = shop.getString("categoryIds");
        for (String part : (categoryIds == null ? "" : categoryIds).split(",")) {
            int colon = part.indexOf(':');
            if (colon > 0) {
                checked.put(part.substring(0, colon).trim(), part.substring(colon + 1).trim());
            }
        }
        JSONArray main = new JSONArray();
        JSONArray others = new JSONArray();
        List<String> mainNames = new ArrayList<>();
        for (JSONObject category : rows(store.table("categories"))) {
            String id = category.getString("categoryId");
            boolean isMain = "0".equals(checked.get(id));
            if (isMain) {
                mainNames.add(category.getString("cateName"));
            }
            main.add(categoryEntry(category, isMain));
            others.add(categoryEntry(category, "1".equals(checked.get(id))));
        }
        answer.put("zyCategory", main);
        answer.put("jyCategory", others);
        if (empty(shop.getString("productCategory"))) {
            answer.put("productCategory", String.join(",", mainNames));
        }
        return answer;
    }

    private static JSONObject categoryEntry(JSONObject category, boolean check) {
        JSONObject entry = new JSONObject();
        entry.put("categoryId", category.getString("categoryId"));
        entry.put("cateName", category.getString("cateName"));
        entry.put("isCheck", check ? "1" : "0");
        return entry;
    }

    /** The name of a province ("provinces") or city or district ("areas"), "" when there is none. */
    private static String placeName(Store store, String table, String areaId) {
        if (empty(areaId) || "0".equals(areaId)) {
            return "";
        }
        JSONObject place = store.find(table, "areaID", areaId);
        return place == null ? "" : place.getString("area");
    }

    /** Places as CityDTO reads them, in the order of their codes. */
    private static JSONArray places(List<?> rows) {
        List<JSONObject> sorted = new ArrayList<>();
        for (Object row : rows) {
            sorted.add((JSONObject) row);
        }
        sorted.sort(Comparator.comparing(row -> row.getString("areaID")));
        JSONArray answer = new JSONArray();
        answer.addAll(sorted);
        return answer;
    }

    private static List<JSONObject> rows(JSONArray table) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < table.size(); i++) {
            rows.add(table.getJSONObject(i));
        }
        return rows;
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
