/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's trade screens.
 * The trading hall lists the buyers' purchase requests (table "purchases", status "2" while quotes
 * are taken, any other status once ended) as each supplier sees them: waiting for its quote, quoted
 * by it (table "quotes", one per supplier and request) or ended. A purchase's buyer is the row of
 * "buyers" with its businessId. Goods published for delivery are rows of "delivers" (the goods
 * they carry are rows of "products"); their car and goods types come from the seed's "deliverTypes".
 *
 * Tables (seed.json) this area keeps:
 *   "purchases": {id, businessId (the buyer's shop), goodsName, goodsImg, purchaseCount,
 *     purchaseUnit, specRequire, areaName (origin asked for), remark, status, surplusDays (days left
 *     for quotes), endDate (of an ended request), createTime}.
 *   "quotes": {id, purchaseId, memberId (the supplier quoting), userName, mobilePhone, offerPrice
 *     (yuan per purchaseUnit), remark, createTime}.
 *   "delivers": the fields v30/deliver/add gets, plus memberAddressId (= id) and createTime.
 *   "deliverTypes" (settings): carTypeList [{carType, carTypeName}], goodTypeList [{goodsType
 *     (101 + the index in the app's good_type list), goodsTypeName}].
 */
package com.milavo.originsupp.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class TradeApi {

    /** The status of a purchase request still taking quotes. */
    static final String QUOTING = "2";

    private TradeApi() {
    }

    static void register(final SupplyServer server) {
        // 交易大厅：待报价（我还没报过价的进行中采购）
        server.on("npsPurchase/getNoPurchaseList", call -> {
            String member = call.str("userAcc");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject purchase : purchases(server, call.str("goodsName"))) {
                if (QUOTING.equals(purchase.getString("status")) && quoteOf(server, purchase, member) == null) {
                    rows.add(purchase);
                }
            }
            return hallPage(server, rows, member, call);
        });
        // 交易大厅：已报价（我报过价的采购）
        server.on("npsPurchase/getPurchaseList", call -> {
            String member = call.str("userAcc");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject purchase : purchases(server, call.str("goodsName"))) {
                if (member != null && quoteOf(server, purchase, member) != null) {
                    rows.add(purchase);
                }
            }
            return hallPage(server, rows, member, call);
        });
        // 交易大厅：已结束
        server.on("npsPurchase/getEndPurchaseList", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject purchase : purchases(server, call.str("goodsName"))) {
                if (!QUOTING.equals(purchase.getString("status"))) {
                    rows.add(purchase);
                }
            }
            return hallPage(server, rows, call.str("userAcc"), call);
        });

        // 交易详情：采购需求、买家店铺、我的报价
        server.on("npsOfferPrice/getTradeInfo", call -> {
            JSONObject purchase = purchase(server, call.required("purchaseId"));
            JSONObject answer = new JSONObject();
            JSONObject info = new JSONObject();
            for (String field : new String[]{"status", "goodsName", "goodsImg", "purchaseCount", "purchaseUnit",
                    "specRequire", "areaName", "remark", "surplusDays"}) {
                info.put(field, purchase.getString(field));
            }
            info.put("priceCount", String.valueOf(priceCount(server, purchase)));
            answer.put("purchase", info);
            JSONObject buyer = server.store().find("buyers", "businessId", purchase.getString("businessId"));
            if (buyer != null) {
                JSONObject shop = new JSONObject();
                for (String field : new String[]{"businessId", "memberId", "shopsName", "contact", "mobile",
                        "marketName", "provinceName", "cityName", "areaName"}) {
                    shop.put(field, buyer.getString(field));
                }
                answer.put("businessBaseinfo", shop);
            }
            JSONObject quote = quoteOf(server, purchase, call.str("userAcc"));
            if (quote != null) {
                JSONObject offer = new JSONObject();
                offer.put("offerPrice", quote.getString("offerPrice"));
                offer.put("remark", quote.getString("remark"));
                answer.put("offerPrice", offer);
            }
            return answer;
        });

        // 报价：采购从“待报价”移到我的“已报价”
        server.on("npsOfferPrice/addOfferPrice", call -> {
            String member = call.required("userAcc");
            JSONObject purchase = purchase(server, call.required("purchaseId"));
            String price = price(call.required("offerPrice"));
            if (!QUOTING.equals(purchase.getString("status"))) {
                throw new SupplyServer.Refused("报价已截止");
            }
            if (quoteOf(server, purchase, member) != null) {
                throw new SupplyServer.Refused("您已对该采购报过价");
            }
            JSONObject quote = new JSONObject(true);
            quote.put("purchaseId", purchase.getString("id"));
            quote.put("memberId", member);
            quote.put("userName", call.str("userName"));
            quote.put("mobilePhone", call.str("mobilePhone"));
            quote.put("offerPrice", price);
            quote.put("remark", call.str("remark") == null ? "" : call.str("remark"));
            quote.put("createTime", now());
            server.store().insert("quotes", quote);
            return null;
        });

        // 我对某条采购的报价，修改报价页回填
        server.on("npsOfferPrice/getInfo", call -> {
            JSONObject purchase = purchase(server, call.required("purchaseId"));
            JSONObject quote = quoteOf(server, purchase, call.required("userAcc"));
            if (quote == null) {
                throw new SupplyServer.Refused("您还没有对该采购报价");
            }
            JSONObject answer = new JSONObject();
            answer.put("id", quote.getString("id"));
            answer.put("offerPrice", quote.getString("offerPrice"));
            answer.put("remark", quote.getString("remark"));
            return answer;
        });

        // 修改报价（报价中的采购才可修改）
        server.on("npsOfferPrice/updateOfferPrice", call -> {
            String member = call.required("userAcc");
            JSONObject quote = server.store().find("quotes", "id", call.required("id"));
            if (quote == null || !member.equals(quote.getString("memberId"))
                    || !quote.getString("purchaseId").equals(call.required("purchaseId"))) {
                throw new SupplyServer.Refused("报价不存在");
            }
            String price = price(call.required("offerPrice"));
            JSONObject purchase = purchase(server, quote.getString("purchaseId"));
            if (!QUOTING.equals(purchase.getString("status"))) {
                throw new SupplyServer.Refused("报价已截止");
            }
            quote.put("offerPrice", price);
            quote.put("remark", call.str("remark") == null ? "" : call.str("remark"));
            quote.put("updateTime", now());
            return null;
        });

        // 发布货源：车型和货物类型
        server.on("v30/deliver/getType", call -> {
            JSONObject types = server.store().config("deliverTypes");
            JSONObject answer = new JSONObject();
            answer.put("carTypeList", types.getJSONArray("carTypeList"));
            answer.put("goodTypeList", types.getJSONArray("goodTypeList"));
            return answer;
        });

        // 发布货源
        server.on("v30/deliver/add", call -> {
            String member = call.required("memberId");
            String goodsType = call.required("goodsType");
            if (typeName(server, "goodTypeList", "goodsType", goodsType) == null) {
                throw new SupplyServer.Refused("货物类型有误");
            }
            call.required("shipperName");
            call.required("sendDate");
            if (isEmpty(call.str("totalWeight")) && isEmpty(call.str("totalSize"))) {
                throw new SupplyServer.Refused("请填写货物重量或体积");
            }
            JSONObject deliver = new JSONObject(true);
            deliver.putAll(call.params);
            deliver.put("memberId", member);
            deliver.put("createTime", now());
            server.store().insert("delivers", deliver);
            deliver.put("memberAddressId", deliver.getString("id"));
            JSONObject answer = new JSONObject();
            answer.put("memberAddressId", deliver.getString("id"));
            return answer;
        });

        // 修改货源：只改带来的字段，没带的保留原值
        server.on("v29/deliver/update", call -> {
            JSONObject deliver = server.store().find("delivers", "memberAddressId", call.required("memberAddressId"));
            if (deliver == null || !deliver.getString("memberId").equals(call.required("memberId"))) {
                throw new SupplyServer.Refused("货源信息不存在");
            }
            String goodsType = call.str("goodsType");
            if (!isEmpty(goodsType) && typeName(server, "goodTypeList", "goodsType", goodsType) == null) {
                throw new SupplyServer.Refused("货物类型有误");
            }
            for (String field : call.params.keySet()) {
                if (!isEmpty(call.str(field)) && !"id".equals(field)) {
                    deliver.put(field, call.str(field));
                }
            }
            deliver.put("updateTime", now());
            JSONObject answer = new JSONObject();
            answer.put("memberAddressId", deliver.getString("memberAddressId"));
            return answer;
        });

        // 货源信息（修改货源时回填）
        server.on("v29/deliver/getInfo", call -> {
            JSONObject deliver = server.store().find("delivers", "memberAddressId", call.required("memberAddressId"));
            if (deliver == null) {
                throw new SupplyServer.Refused("货源信息不存在");
            }
            return goodInfo(server, deliver);
        });
    }

    /** Purchase requests whose goods name holds the keyword (all when none), newest first. */
    private static List<JSONObject> purchases(SupplyServer server, String keyword) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray table = server.store().table("purchases");
        for (int i = 0; i < table.size(); i++) {
            JSONObject purchase = table.getJSONObject(i);
            String name = purchase.getString("goodsName");
            if (isEmpty(keyword) || (name != null && name.contains(keyword.trim()))) {
                rows.add(purchase);
            }
        }
        Collections.reverse(rows);
        return rows;
    }

    private static JSONObject purchase(SupplyServer server, String id) throws SupplyServer.Refused {
        JSONObject purchase = server.store().find("purchases", "id", id);
        if (purchase == null) {
            throw new SupplyServer.Refused("采购信息不存在");
        }
        return purchase;
    }

    /** The member's quote on a purchase request, or null. */
    private static JSONObject quoteOf(SupplyServer server, JSONObject purchase, String member) {
        if (isEmpty(member)) {
            return null;
        }
        for (JSONObject quote : server.store().where("quotes", "purchaseId", purchase.getString("id"))) {
            if (member.equals(quote.getString("memberId"))) {
                return quote;
            }
        }
        return null;
    }

    private static int priceCount(SupplyServer server, JSONObject purchase) {
        return server.store().where("quotes", "purchaseId", purchase.getString("id")).size();
    }

    /** One page of hall rows (GetTradingHallDTO), with the member's own quote on each row. */
    private static JSONObject hallPage(SupplyServer server, List<JSONObject> rows, String member, SupplyServer.Call call) {
        int pageNum = Math.max(1, call.intOr("pageNum", 1));
        int pageSize = Math.max(1, call.intOr("pageSize", 20));
        JSONArray records = new JSONArray();
        for (JSONObject purchase : Store.page(rows, pageNum, pageSize)) {
            JSONObject record = new JSONObject(true);
            record.put("id", purchase.getIntValue("id"));
            record.put("goodsName", purchase.getString("goodsName"));
            record.put("purchaseCount", purchase.getString("purchaseCount"));
            record.put("purchaseUnit", purchase.getString("purchaseUnit"));
            record.put("specRequire", purchase.getString("specRequire"));
            record.put("areaName", purchase.getString("areaName"));
            record.put("surplusDays", QUOTING.equals(purchase.getString("status")) ? purchase.getIntValue("surplusDays") : 0);
            record.put("priceCount", priceCount(server, purchase));
            record.put("endStr", QUOTING.equals(purchase.getString("status")) ? "" : purchase.getString("endDate") + " 已结束");
            JSONObject buyer = server.store().find("buyers", "businessId", purchase.getString("businessId"));
            record.put("shopsName", buyer == null ? "" : buyer.getString("shopsName"));
            JSONObject quote = quoteOf(server, purchase, member);
            record.put("offerPrice", quote == null ? "0" : quote.getString("offerPrice"));
            records.add(record);
        }
        int pageCount = (rows.size() + pageSize - 1) / pageSize;
        JSONObject page = new JSONObject(true);
        page.put("currentPage", pageNum);
        page.put("pageSize", pageSize);
        page.put("recordCount", rows.size());
        page.put("pageCount", pageCount);
        page.put("hasPrePage", pageNum > 1);
        page.put("prePage", Math.max(1, pageNum - 1));
        page.put("hasNextPage", pageNum < pageCount);
        page.put("nextPage", pageNum < pageCount ? pageNum + 1 : pageNum);
        page.put("offset", (pageNum - 1) * pageSize);
        page.put("recordList", records);
        return page;
    }

    /** A quoted price: a number above 0, kept as the supplier wrote it. */
    private static String price(String text) throws SupplyServer.Refused {
        try {
            if (new BigDecimal(text.trim()).signum() > 0) {
                return text.trim();
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new SupplyServer.Refused("报价有误");
    }

    /** The name of a car or goods type code of the seed's deliverTypes, or null. */
    private static String typeName(SupplyServer server, String list, String codeField, String code) {
        JSONArray types = server.store().config("deliverTypes").getJSONArray(list);
        for (int i = 0; types != null && i < types.size(); i++) {
            if (types.getJSONObject(i).getString(codeField).equals(code)) {
                return types.getJSONObject(i).getString(codeField + "Name");
            }
        }
        return null;
    }

    /** A published delivery as GoodInfoDTO reads it (s_ the start, f_ the destination). */
    private static JSONObject goodInfo(SupplyServer server, JSONObject deliver) {
        JSONObject info = new JSONObject(true);
        info.put("memberAddressId", deliver.getString("memberAddressId"));
        info.put("memberId", deliver.getString("memberId"));
        info.put("contactName", deliver.getString("shipperName"));
        info.put("s_provinceId", orZero(deliver.getString("sProvinceId")));
        info.put("s_cityId", orZero(deliver.getString("sCityId")));
        info.put("s_areaId", orZero(deliver.getString("sAreaId")));
        info.put("s_province", orEmpty(deliver.getString("sProvinceName")));
        info.put("s_city", orEmpty(deliver.getString("sCityName")));
        info.put("s_area", orEmpty(deliver.getString("sAreaName")));
        info.put("s_detailed_address", orEmpty(deliver.getString("sDetailedAddress")));
        info.put("f_provinceId", orZero(deliver.getString("eProvinceId")));
        info.put("f_cityId", orZero(deliver.getString("eCityId")));
        info.put("f_areaId", orZero(deliver.getString("eAreaId")));
        info.put("f_province", orEmpty(deliver.getString("eProvinceName")));
        info.put("f_city", orEmpty(deliver.getString("eCityName")));
        info.put("f_area", orEmpty(deliver.getString("eAreaName")));
        info.put("f_detailed_address", orEmpty(deliver.getString("eDetailedAddress")));
        info.put("goodsType", deliver.getString("goodsType"));
        info.put("totalWeight", orEmpty(deliver.getString("totalWeight")));
        info.put("totalSize", orEmpty(deliver.getString("totalSize")));
        info.put("sendDate", orEmpty(deliver.getString("sendDate")));
        // 按具体时间发货时没有时段，算作“全天”(0)
        info.put("sendDateType", isEmpty(deliver.getString("sendDateType")) ? "0" : deliver.getString("sendDateType"));
        // -1：车型不限
        String carType = deliver.getString("carType");
        info.put("carType", isEmpty(carType) || "-1".equals(carType) ? "" : carType);
        info.put("price", orEmpty(deliver.getString("freight")));
        info.put("remark", orEmpty(deliver.getString("remark")));
        String selectedList = orEmpty(deliver.getString("selectedList"));
        info.put("selectedList", selectedList);
        info.put("productDetailList", products(server, selectedList));
        return info;
    }

    /** The goods of the shop a selectedList ("#businessId_id-id") names, from the table "products". */
    private static JSONArray products(SupplyServer server, String selectedList) {
        JSONArray products = new JSONArray();
        int sep = selectedList.indexOf('_');
        if (sep < 0) {
            return products;
        }
        String businessId = selectedList.substring(selectedList.startsWith("#") ? 1 : 0, sep);
        for (String id : selectedList.substring(sep + 1).split("-")) {
            JSONObject goods = server.store().find("products", "id", id.trim());
            if (goods != null && businessId.equals(goods.getString("businessId"))) {
                JSONObject product = new JSONObject(true);
                product.put("productId", goods.getString("id"));
                product.put("productName", goods.getString("productName"));
                String picture = orEmpty(goods.getString("picture"));
                product.put("picture", picture.isEmpty() || picture.contains("://") ? picture : server.baseUrl() + picture);
                product.put("price", goods.getString("price"));
                product.put("showedPrice", goods.getString("showedPrice"));
                product.put("stockCount", goods.getString("stockCount"));
                product.put("unit", goods.getString("unit"));
                product.put("unitName", goods.getString("unitName"));
                products.add(product);
            }
        }
        return products;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    private static String orZero(String text) {
        return isEmpty(text) ? "0" : text;
    }
}
