/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's goods screens
 * (the goods tab's lists by state, up/down the shelf, price and stock).
 *
 * Table "products": one row per goods, named as GoodsDTO.ProductListEntity names its fields, plus
 * the owner. Rows added by addProduct (GoodsEditApi) use the same names:
 *   id (Store.insert gives it; the lists answer it as productId), businessId (shop id, text),
 *   userId (member id of the owner), productName, state ("3" 出售中, "0"/"4" 已下架, "1" 待审核,
 *   "2" 审核未通过), promotion ("0", or "1" 促销), price, showedPrice (price as text, or "面议"),
 *   stockCount (text, "0" = 售罄), unit, unitName, cateId, cateName, description,
 *   originProvinceId, originCityId, originAreaId, originProvinceName, originCityName,
 *   originAreaName, picture (main picture; a path like "files/x.jpg" is a file this server serves
 *   and the list answers it with the server's address), pictures ([{imgHost, url170, type: 0}]; an
 *   empty imgHost likewise means this server),
 *   auditInfos (at least two texts, "" when none), updateTime and updateTimeString
 *   ("yyyy-MM-dd HH:mm:ss"), sortNum (text, never null; "0").
 * Lists answer the rows of a state grouped by category: [{cateName, productList: [...]}].
 */
package com.milavo.originsupp.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GoodsApi {

    static final String PRODUCTS = "products";

    /** The states each list option shows: 0 all, 1 on sale, 2 waiting for audit, 3 taken down. */
    private static final Map<String, List<String>> STATES = new LinkedHashMap<>();

    static {
        STATES.put("0", Arrays.asList("0", "1", "2", "3", "4"));
        STATES.put("1", Collections.singletonList("3"));
        STATES.put("2", Arrays.asList("1", "2"));
        STATES.put("3", Arrays.asList("0", "4"));
    }

    /** Prices and stock counts must stay below this (the app's input refuses 1000000 too). */
    private static final BigDecimal LIMIT = new BigDecimal("1000000");

    private GoodsApi() {
    }

    static void register(final SupplyServer server) {
        // 商品列表: option picks the state, businessId the shop; pageNum/pageSize page it when sent.
        server.on("cdgys/v1/oriPlaceVenProd/productList", call -> {
            List<String> states = STATES.get(call.required("option"));
            if (states == null) {
                throw new SupplyServer.Refused("商品状态有误");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : server.store().where(PRODUCTS, "businessId", call.required("businessId"))) {
                if (states.contains(row.getString("state"))) {
                    rows.add(row);
                }
            }
            // 最近更新的在前
            rows.sort((a, b) -> text(b, "updateTime").compareTo(text(a, "updateTime")));
            int pageSize = call.intOr("pageSize", 0);
            if (pageSize > 0) {
                rows = Store.page(rows, call.intOr("pageNum", 1), pageSize);
            }
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            for (JSONObject row : rows) {
                String cateName = text(row, "cateName");
                if (!groups.containsKey(cateName)) {
                    groups.put(cateName, new JSONArray());
                }
                groups.get(cateName).add(listed(server, row));
            }
            JSONArray answer = new JSONArray();
            for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
                JSONObject category = new JSONObject(true);
                category.put("cateName", group.getKey());
                category.put("productList", group.getValue());
                answer.add(category);
            }
            return answer;
        });

        // 商品上下架: option "1" takes goods on sale down, "2" puts goods up again (taken-down goods
        // go back on sale, goods refused by the audit go back to waiting for it).
        server.on("cdgys/v1/oriPlaceVenProd/productUpAndDown", call -> {
            JSONObject product = owned(server, call.required("productId"), call.required("userId"));
            String state = product.getString("state");
            String option = call.required("option");
            if ("1".equals(option)) {
                if (!"3".equals(state)) {
                    throw new SupplyServer.Refused("该商品不在出售中，不能下架");
                }
                product.put("state", "0");
            } else if ("2".equals(option)) {
                if ("0".equals(state) || "4".equals(state)) {
                    product.put("state", "3");
                } else if ("2".equals(state)) {
                    product.put("state", "1");
                } else {
                    throw new SupplyServer.Refused("该商品当前不能上架");
                }
            } else {
                throw new SupplyServer.Refused("操作类型有误");
            }
            touch(product);
            return null;
        });

        // 修改价格
        server.on("v2/product/modifyProductPrice", call -> {
            JSONObject product = product(server, call.required("productId"));
            String price = amount(call.required("price"), "价格");
            product.put("price", price);
            product.put("showedPrice", price);
            touch(product);
            return null;
        });

        // 修改库存
        server.on("v2/product/modifyProductStockCount", call -> {
            JSONObject product = product(server, call.required("productId"));
            product.put("stockCount", amount(call.required("stockCount"), "库存"));
            touch(product);
            return null;
        });
    }

    private static JSONObject product(SupplyServer server, String productId) throws SupplyServer.Refused {
        JSONObject product = server.store().find(PRODUCTS, "id", productId.trim());
        if (product == null) {
            throw new SupplyServer.Refused("商品不存在");
        }
        return product;
    }

    private static JSONObject owned(SupplyServer server, String productId, String userId) throws SupplyServer.Refused {
        JSONObject product = product(server, productId);
        if (!userId.trim().equals(product.getString("userId"))) {
            throw new SupplyServer.Refused("不能操作别人的商品");
        }
        return product;
    }

    /** A number from 0 up to (not including) 1000000 with at most two decimals, as plain text ("5.0" gives "5"). */
    private static String amount(String value, String name) throws SupplyServer.Refused {
        BigDecimal number;
        try {
            number = new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            throw new SupplyServer.Refused(name + "必须是数字");
        }
        if (number.signum() < 0 || number.compareTo(LIMIT) >= 0) {
            throw new SupplyServer.Refused(name + "必须在0到999999.99之间");
        }
        if (number.stripTrailingZeros().scale() > 2) {
            throw new SupplyServer.Refused(name + "最多两位小数");
        }
        number = number.stripTrailingZeros();
        return number.signum() == 0 ? "0" : number.toPlainString();
    }

    private static void touch(JSONObject product) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        product.put("updateTime", now);
        product.put("updateTimeString", now);
    }

    /** The row as the lists answer it: productId set, served pictures with this server's address. */
    private static JSONObject listed(SupplyServer server, JSONObject row) {
        JSONObject item = new JSONObject(true);
        item.putAll(row);
        item.put("productId", row.getLongValue("id"));
        if (item.getString("sortNum") == null) {
            item.put("sortNum", "0");
        }
        if (item.getString("updateTimeString") == null) {
            item.put("updateTimeString", text(row, "updateTime"));
        }
        String picture = item.getString("picture");
        if (picture != null && !picture.isEmpty() && !picture.contains("://")) {
            item.put("picture", server.baseUrl() + picture);
        }
        JSONArray pictures = row.getJSONArray("pictures");
        if (pictures != null) {
            JSONArray served = new JSONArray();
            for (int i = 0; i < pictures.size(); i++) {
                JSONObject one = (JSONObject) pictures.getJSONObject(i).clone();
                if (one.getString("imgHost") == null || one.getString("imgHost").isEmpty()) {
                    one.put("imgHost", server.baseUrl());
                }
                served.add(one);
            }
            item.put("pictures", served);
        }
        return item;
    }

    private static String text(JSONObject row, String field) {
        String value = row.getString(field);
        return value == null ? "" : value;
    }
}
