/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's customer screens
 * (my customers, customer search, customer detail) and the market introduction of the find-buyer
 * screens.
 *
 * Keeps no table of its own; a supplier's customers are computed from other areas' tables:
 *   "orders" (OrderApi): a buyer is a customer of the supplier member (memberId) once it has an
 *     order with the supplier that came to a deal (not 8 closed, 9 timed out); businessId is the
 *     buyer's shop, createTime orders the customers (latest deal first).
 *   "buyers" (HomeApi): the buyer's shop {id (the customer id the detail page asks for),
 *     businessId, memberId, shopsName, contact, nickName, mobile, mainProduct, marketName,
 *     provinceName, cityName, areaName, address, shopsDesc}.
 *   "shops" (ShopApi): businessModel ("0" personal, "1" enterprise), managementType (arrays.xml
 *     business_types_id, "0" none) and categoryIds ("id:0" main, "id:1" others) of the buyer's shop,
 *     with "categories" for the category names.
 *   "markets" (HomeApi): the market introduction.
 */
package com.milavo.originsupp.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CustomerApi {

    /** Order states that are no deal: 8 closed, 9 timed out. */
    private static final List<String> NO_DEAL = Arrays.asList("8", "9");

    /** 经营类型, by managementType 1..5 (arrays.xml business_types). */
    private static final String[] BUSINESS_TYPES = {"产地批发商", "产地经纪人", "农民专业合作社", "种养大户", "农业企业"};

    private CustomerApi() {
    }

    static void register(final SupplyServer server) {
        // 我的客户：和本供应商（busiMemberId）成交过的买家，按最近成交时间（order "time"）排，
        // searchName 在姓名、店铺、主营、市场、电话里找，分页
        server.on("cdgys/v1/getSupCustList", call -> {
            String memberId = call.required("busiMemberId");
            if (server.store().find("members", "memberId", memberId) == null) {
                throw new SupplyServer.Refused("用户不存在");
            }
            String order = call.str("order");
            if (!empty(order) && !"time".equals(order)) {
                throw new SupplyServer.Refused("排序方式有误");
            }
            // 每个买家最近一次成交的时间
            Map<String, String> latest = new LinkedHashMap<>();
            for (JSONObject deal : server.store().where("orders", "memberId", memberId)) {
                if (NO_DEAL.contains(deal.getString("orderStatus"))) {
                    continue;
                }
                String businessId = deal.getString("businessId");
                String time = text(deal, "createTime");
                if (!latest.containsKey(businessId) || latest.get(businessId).compareTo(time) < 0) {
                    latest.put(businessId, time);
                }
            }
            List<String> ordered = new ArrayList<>(latest.keySet());
            ordered.sort((a, b) -> latest.get(b).compareTo(latest.get(a)));

            String word = call.str("searchName") == null ? "" : call.str("searchName").trim();
            List<JSONObject> found = new ArrayList<>();
            for (String businessId : ordered) {
                JSONObject buyer = server.store().find("buyers", "businessId", businessId);
                if (buyer == null) {
                    continue;
                }
                JSONObject customer = customer(buyer);
                if (word.isEmpty() || contains(customer, word, "realName", "shopsName", "mainProduct", "marketname", "baseMobile")) {
                    found.add(customer);
                }
            }
            int pageNum = Math.max(1, call.intOr("pageNum", 1));
            JSONArray records = new JSONArray();
            records.addAll(Store.page(found, pageNum, Math.max(1, call.intOr("pageSize", 20))));
            JSONObject answer = new JSONObject(true);
            answer.put("currentPage", pageNum);
            answer.put("recordList", records);
            return answer;
        });

        // 客户详情：买家店铺的联系人、地址、经营模式和类型、经营品类
        server.on("cdgys/v1/getSupCustOne", call -> {
            JSONObject buyer = server.store().find("buyers", "id", call.required("id"));
            if (buyer == null) {
                throw new SupplyServer.Refused("客户不存在");
            }
            JSONObject detail = customer(buyer);
            detail.remove("marketname");
            detail.put("id", buyer.getLongValue("id"));
            detail.put("name", text(buyer, "nickName"));
            detail.put("marketName", text(buyer, "marketName"));
            detail.put("provinceName", text(buyer, "provinceName"));
            detail.put("cityName", text(buyer, "cityName"));
            detail.put("areaName", text(buyer, "areaName"));
            detail.put("address", text(buyer, "address"));
            detail.put("shopsDesc", text(buyer, "shopsDesc"));
            JSONObject shop = server.store().find("shops", "businessId", buyer.getString("businessId"));
            JSONArray categorys = new JSONArray();
            if (shop != null) {
                String model = text(shop, "businessModel");
                if ("0".equals(model) || "1".equals(model)) {
                    detail.put("businessModel", Integer.parseInt(model));
                    detail.put("businessModelStr", "0".equals(model) ? "个人模式" : "企业模式");
                }
                int type = number(text(shop, "managementType"));
                detail.put("managementType", type);
                detail.put("managementTypeStr", type >= 1 && type <= BUSINESS_TYPES.length ? BUSINESS_TYPES[type - 1] : "");
                for (String part : text(shop, "categoryIds").split(",")) {
                    int colon = part.indexOf(':');
                    JSONObject category = colon > 0
                            ? server.store().find("categories", "categoryId", part.substring(0, colon).trim()) : null;
                    if (category != null) {
                        JSONObject entry = new JSONObject(true);
                        entry.put("categoryId", number(category.getString("categoryId")));
                        entry.put("cateName", category.getString("cateName"));
                        categorys.add(entry);
                    }
                }
            }
            detail.put("categorys", categorys);
            return detail;
        });

        // 市场介绍（找买家页顶部）
        server.on("market/getMarket", call -> {
            JSONObject market = server.store().find("markets", "id", call.required("id"));
            if (market == null) {
                throw new SupplyServer.Refused("市场不存在");
            }
            JSONObject answer = new JSONObject(true);
            for (String field : new String[]{"marketName", "address", "category", "businessClassAmount", "tradeAmount",
                    "tradeMoney", "businessAmount", "marketArea"}) {
                answer.put(field, text(market, field));
            }
            String image = text(market, "marketImg");
            answer.put("marketImg", empty(image) || image.startsWith("http://") || image.startsWith("https://")
                    ? image : server.baseUrl() + SupplyServer.normalize(image));
            return answer;
        });
    }

    /** A buyer as one row of the customer list reads it (MainCustomerDTO.RecordListEntity). */
    private static JSONObject customer(JSONObject buyer) {
        JSONObject customer = new JSONObject(true);
        customer.put("id", buyer.getString("id"));
        customer.put("businessId", buyer.getString("businessId"));
        customer.put("custMemberId", buyer.getString("memberId"));
        customer.put("realName", empty(buyer.getString("contact")) ? text(buyer, "nickName") : buyer.getString("contact"));
        customer.put("baseMobile", text(buyer, "mobile"));
        customer.put("shopsName", text(buyer, "shopsName"));
        customer.put("mainProduct", text(buyer, "mainProduct"));
        customer.put("marketname", text(buyer, "marketName"));
        return customer;
    }

    private static boolean contains(JSONObject row, String word, String... fields) {
        for (String field : fields) {
            if (text(row, field).contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(JSONObject row, String field) {
        String value = row.getString(field);
        return value == null ? "" : value;
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
