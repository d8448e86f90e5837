/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's market screens.
 *
 * The market quotation (v161027/supplier/product) is computed from the store: the goods on sale
 * (state "3") of GoodsApi's "products" table, newest first, with the owner's shop name ("shops",
 * ShopApi), the owner's member grade ("members"; a paid member is gold, "1") and cooperative
 * certification (CertifApi's "corpCertifs", "1" certified). Filters as LookMarketQuotationRequest
 * sends them: categoryId (the goods' cateId is that category or lies under it in "categories")
 * and district1/2/3 (the goods' originProvinceId / originCityId / originAreaId), paged by pageNum
 * and pageSize. The market lists (v3/market/getOurOwnMarket) and the member's info
 * (v161117/supplier/getInfo) these screens also call are HomeApi's.
 */
package com.milavo.originsupp.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MarketApi {

    /** Goods state "on sale" (see GoodsApi). */
    private static final String ON_SALE = "3";

    private MarketApi() {
    }

    static void register(final SupplyServer server) {
        // 市场行情：在售商品的价格，可按品类（含下级品类）和产地（省、市、区）筛选，新上架的在前，分页
        server.on("v161027/supplier/product", call -> {
            String memberId = call.required("memberId");
            if (server.store().find("members", "memberId", memberId) == null) {
                throw new SupplyServer.Refused("用户不存在");
            }
            String categoryId = call.str("categoryId");
            List<String> categories = new ArrayList<>();
            if (!empty(categoryId)) {
                collect(server.store().table(GoodsEditApi.CATEGORIES), categoryId.trim(), false, categories);
                if (categories.isEmpty()) {
                    // 分类表里没有的分类：只有这个分类本身的商品
                    categories.add(categoryId.trim());
                }
            }
            String[][] districts = {{"originProvinceId", call.str("district1")},
                    {"originCityId", call.str("district2")}, {"originAreaId", call.str("district3")}};
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject product : server.store().where(GoodsApi.PRODUCTS, "state", ON_SALE)) {
                if (!empty(categoryId) && !categories.contains(text(product, "cateId"))) {
                    continue;
                }
                boolean inPlace = true;
                for (String[] district : districts) {
                    if (!empty(district[1]) && !district[1].trim().equals(text(product, district[0]))) {
                        inPlace = false;
                    }
                }
                if (inPlace) {
                    found.add(product);
                }
            }
            found.sort(Comparator.comparing((JSONObject p) -> text(p, "updateTime")).reversed()
                    .thenComparing(Comparator.comparingLong((JSONObject p) -> p.getLongValue("id")).reversed()));

            int pageNum = Math.max(1, call.intOr("pageNum", 1));
            int pageSize = Math.max(1, call.intOr("pageSize", 10));
            JSONArray records = new JSONArray();
            for (JSONObject product : Store.page(found, pageNum, pageSize)) {
                records.add(quotation(server, product));
            }
            JSONObject answer = new JSONObject(true);
            answer.put("currentPage", pageNum);
            answer.put("hasNextPage", pageNum * pageSize < found.size());
            answer.put("recordList", records);
            return answer;
        });
    }

    /** One goods as the quotation list reads it (LookMarketQuotationDTO.RecordList). */
    private static JSONObject quotation(SupplyServer server, JSONObject product) {
        JSONObject shop = server.store().find("shops", "businessId", product.getString("businessId"));
        JSONObject owner = server.store().find("members", "memberId", product.getString("userId"));
        String ownerId = product.getString("userId");
        JSONObject record = new JSONObject(true);
        record.put("productId", product.getString("id"));
        record.put("productName", product.getString("productName"));
        record.put("imageUrl", address(server, product.getString("picture")));
        record.put("businessName", shop != null ? text(shop, "shopsName") : owner != null ? text(owner, "shopName") : "");
        record.put("hits", empty(product.getString("hits")) ? "0" : product.getString("hits"));
        record.put("price", empty(product.getString("showedPrice")) ? product.getString("price") : product.getString("showedPrice"));
        record.put("unitName", product.getString("unitName"));
        record.put("memberGrade", server.store().isPaid(ownerId) ? "1"
                : owner != null && !empty(owner.getString("memberGrade")) ? owner.getString("memberGrade") : "0");
        record.put("ccstatus", CertifApi.statusOf(server, CertifApi.CORP, ownerId));
        return record;
    }

    /** Adds the ids of the category named and of all categories under it (under: inside it already). */
    private static void collect(JSONArray level, String categoryId, boolean under, List<String> into) {
        for (int i = 0; level != null && i < level.size(); i++) {
            JSONObject category = level.getJSONObject(i);
            boolean inside = under || categoryId.equals(category.getString("categoryId"));
            if (inside) {
                into.add(category.getString("categoryId"));
            }
            collect(category.getJSONArray("childList"), categoryId, inside, into);
        }
    }

    /** The full address of a file this server serves ("files/x.jpg"); full addresses stay. */
    private static String address(SupplyServer server, String path) {
        if (empty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        return server.baseUrl() + SupplyServer.normalize(path);
    }

    private static String text(JSONObject row, String field) {
        String value = row.getString(field);
        return value == null ? "" : value;
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
