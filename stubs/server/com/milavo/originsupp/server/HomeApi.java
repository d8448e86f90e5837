/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's home screens, also
 * used by other areas (find buyer, precision buyer, markets, gold supplier, calling a buyer).
 *
 * Tables (seed.json) this area keeps:
 *   "ads": banner ads {id, marketId (ad space: "Home"), adName, adWord, adUrl / replaceImg (image,
 *     a path this server serves, e.g. "files/ad-1.png"), jumpUrl (page the ad opens, a path on the
 *     H5 host), jumpType, adSpaceId, adspaceName, adType, businessId, categoryId, productSign}.
 *   "markets": the opened markets {id, marketName, address, provinceName, cityName, category,
 *     businessClassAmount, tradeAmount, tradeMoney, businessAmount, marketArea, marketImg, openTime}.
 *   "buyers": the buyers' shops {id, businessId (shop id, text), memberId (the buyer member),
 *     shopsName, nickName, contact, mobile, productCategory and mainProduct (comma separated),
 *     shopsDesc, marketId and marketName (the market the buyer buys in), provinceName, cityName,
 *     areaName, address, cpstatus / comstatus ("1" personal / enterprise certified), browseCount}.
 *   "calls": one row per call the app reports {sysCode, source, businessId, memberId (caller),
 *     b_memberId (called buyer), fromCode, createTime}.
 * Read from other areas' tables: "quotes" {purchaseId, memberId, offerPrice, createTime} with
 * "purchases" {id, businessId, goodsName, purchaseCount}; "orders" {businessId (buyer's shop),
 * buyerName, orderStatus, orderAmount, createTime, productDetails [{productName}]}; "products"
 * {businessId, state ("3" on sale), productName}; "members".
 */
package com.milavo.originsupp.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

final class HomeApi {

    /** How many trading records the home tab gets at most. */
    private static final int DYNAMIC_COUNT = 20;

    /** Order states that are no deal: 8 closed, 9 timed out. */
    private static final List<String> NO_DEAL = Arrays.asList("8", "9");

    private HomeApi() {
    }

    static void register(final SupplyServer server) {
        // 广告：某个广告位（marketId，首页为 "Home"）的广告，图片和跳转地址是本服务的地址
        server.on("pushAdInfo/newAdList", call -> {
            String space = call.required("marketId");
            JSONArray answer = new JSONArray();
            for (JSONObject ad : sorted(server.store().where("ads", "marketId", space), "id", false)) {
                JSONObject bean = (JSONObject) ad.clone();
                bean.remove("id");
                bean.put("adUrl", image(server, ad.getString("adUrl"), ad.getString("adName")));
                bean.put("replaceImg", image(server, ad.getString("replaceImg"), ad.getString("adName")));
                bean.put("jumpUrl", address(server, ad.getString("jumpUrl")));
                answer.add(bean);
            }
            return answer;
        });

        // 交易动态：最新的报价和成交订单（哪个买家、什么货、金额）
        server.on("v161027/supplier/dynamic", call -> {
            List<JSONObject> records = new ArrayList<>();
            for (Object o : server.store().table("quotes")) {
                JSONObject quote = (JSONObject) o;
                JSONObject purchase = server.store().find("purchases", "id", quote.getString("purchaseId"));
                if (purchase == null) {
                    continue;
                }
                BigDecimal volume = number(quote.getString("offerPrice")).multiply(number(purchase.getString("purchaseCount")));
                records.add(dynamic(server, purchase.getString("businessId"), null, purchase.getString("goodsName"),
                        volume, quote.getString("createTime")));
            }
            for (Object o : server.store().table("orders")) {
                JSONObject order = (JSONObject) o;
                if (NO_DEAL.contains(order.getString("orderStatus"))) {
                    continue;
                }
                List<String> names = new ArrayList<>();
                JSONArray products = order.getJSONArray("productDetails");
                for (int i = 0; products != null && i < products.size(); i++) {
                    names.add(products.getJSONObject(i).getString("productName"));
                }
                records.add(dynamic(server, order.getString("businessId"), order.getString("buyerName"), String.join(",", names),
                        number(order.getString("orderAmount")), order.getString("createTime")));
            }
            List<JSONObject> latest = sorted(records, "createTime", true);
            JSONArray answer = new JSONArray();
            for (JSONObject record : latest.subList(0, Math.min(DYNAMIC_COUNT, latest.size()))) {
                record.remove("createTime");
                answer.add(record);
            }
            return answer;
        });

        // 已开通的市场，按开通时间先后（页面倒过来，新开的在前）
        server.on("v3/market/getOurOwnMarket", call -> {
            JSONArray open = new JSONArray();
            for (JSONObject market : sorted(rows(server, "markets"), "openTime", false)) {
                JSONObject info = new JSONObject(true);
                info.put("id", market.getString("id"));
                info.put("marketName", market.getString("marketName"));
                open.add(info);
            }
            JSONObject answer = new JSONObject();
            answer.put("listOpenMarkets", open);
            return answer;
        });

        // 买家列表：type 1 找买家（全部），2 精准采购商（买本供应商在售货品的），3 首页推荐（交易最活跃的在前）；
        // marketId、keyWord 可选，分页
        server.on("v161027/supplier/business", call -> {
            String type = call.required("type");
            List<JSONObject> buyers = rows(server, "buyers");
            if ("2".equals(type)) {
                buyers = matching(server, member(server, call.required("memberId")), buyers);
            } else if ("3".equals(type)) {
                buyers.sort(Comparator.comparingInt((JSONObject b) -> -activity(server, b))
                        .thenComparingInt(b -> -b.getIntValue("browseCount")));
            } else if (!"1".equals(type)) {
                throw new SupplyServer.Refused("类型有误");
            }
            String marketId = call.str("marketId");
            String keyWord = call.str("keyWord");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject buyer : buyers) {
                if (!empty(marketId) && !marketId.equals(buyer.getString("marketId"))) {
                    continue;
                }
                if (!empty(keyWord) && !contains(buyer, keyWord.trim(), "shopsName", "productCategory", "mainProduct", "marketName")) {
                    continue;
                }
                found.add(buyer);
            }
            int pageNum = Math.max(1, call.intOr("pageNum", 1));
            JSONArray records = new JSONArray();
            for (JSONObject buyer : Store.page(found, pageNum, Math.max(1, call.intOr("pageSize", 20)))) {
                records.add(shop(buyer));
            }
            JSONObject answer = new JSONObject();
            answer.put("currentPage", pageNum);
            answer.put("recordList", records);
            return answer;
        });

        // 供应商信息：会员等级（付过款的为金牌 "1"）、有效期、在售商品数、默认地址
        server.on("v161117/supplier/getInfo", call -> {
            JSONObject member = member(server, call.required("memberId"));
            JSONObject info = new JSONObject(true);
            info.put("realName", member.getString("realName"));
            info.put("shopName", member.getString("shopName"));
            info.put("memberGrade", server.store().isPaid(member.getString("memberId")) ? "1" : member.getString("memberGrade"));
            info.put("validTime", member.getString("validTime"));
            info.put("expireTime", member.getString("expireTime"));
            info.put("productCount", String.valueOf(onSale(server, member).size()));
            info.put("address", member.getString("address"));
            info.put("provinceId", member.getString("provinceId"));
            info.put("cityId", member.getString("cityId"));
            info.put("areaId", member.getString("areaId"));
            return info;
        });

        // 拨打电话统计：记下谁（memberId）从哪里（source）给哪个买家打了电话
        server.on("callstatiStics/addCallstatiStics", call -> {
            JSONObject record = new JSONObject(true);
            record.put("sysCode", call.str("sysCode"));
            record.put("source", call.required("source"));
            record.put("businessId", call.str("businessId") == null ? "" : call.str("businessId"));
            record.put("memberId", member(server, call.required("memberId")).getString("memberId"));
            record.put("b_memberId", call.str("b_memberId") == null ? "" : call.str("b_memberId"));
            record.put("fromCode", call.str("fromCode"));
            record.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            server.store().insert("calls", record);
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

    /** A buyer's shop as the buyer lists read it (ShopInfoDTO). */
    private static JSONObject shop(JSONObject buyer) {
        JSONObject shop = new JSONObject(true);
        shop.put("businessId", buyer.getString("businessId"));
        shop.put("custMemberId", buyer.getString("memberId"));
        shop.put("businessName", buyer.getString("shopsName"));
        shop.put("shopsName", buyer.getString("shopsName"));
        shop.put("nickName", buyer.getString("nickName"));
        shop.put("mobile", buyer.getString("mobile"));
        shop.put("productCategory", buyer.getString("productCategory"));
        shop.put("mainProduct", buyer.getString("mainProduct"));
        shop.put("shopsDesc", buyer.getString("shopsDesc"));
        shop.put("marketName", buyer.getString("marketName"));
        shop.put("province", buyer.getString("provinceName"));
        shop.put("city", buyer.getString("cityName"));
        shop.put("area", buyer.getString("areaName"));
        shop.put("address", buyer.getString("address"));
        shop.put("cpstatus", buyer.getString("cpstatus"));
        shop.put("comstatus", buyer.getString("comstatus"));
        shop.put("browseCount", buyer.getString("browseCount"));
        return shop;
    }

    /** One trading record (TradingDynamicBean), with the time it is sorted by. */
    private static JSONObject dynamic(SupplyServer server, String businessId, String buyerName, String goods,
                                      BigDecimal volume, String time) {
        JSONObject buyer = server.store().find("buyers", "businessId", businessId);
        JSONObject record = new JSONObject(true);
        record.put("businessId", businessId);
        record.put("businessName", buyer != null ? buyer.getString("shopsName") : buyerName);
        record.put("productCategory", goods);
        record.put("tradingVolume", volume);
        record.put("createTime", time == null ? "" : time);
        return record;
    }

    /** The member's goods on sale. */
    private static List<JSONObject> onSale(SupplyServer server, JSONObject member) {
        List<JSONObject> goods = new ArrayList<>();
        if (!empty(member.getString("businessId"))) {
            for (JSONObject product : server.store().where("products", "businessId", member.getString("businessId"))) {
                if ("3".equals(product.getString("state"))) {
                    goods.add(product);
                }
            }
        }
        return goods;
    }

    /** The buyers who buy what the member has on sale: a main product or category names the goods. */
    private static List<JSONObject> matching(SupplyServer server, JSONObject member, List<JSONObject> buyers) {
        List<JSONObject> goods = onSale(server, member);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject buyer : buyers) {
            boolean match = false;
            for (JSONObject product : goods) {
                String name = product.getString("productName");
                for (String wanted : (text(buyer, "mainProduct") + "," + text(buyer, "productCategory")).split(",")) {
                    if (!empty(wanted) && !empty(name) && (name.contains(wanted.trim()) || wanted.contains(name))) {
                        match = true;
                    }
                }
            }
            if (match) {
                found.add(buyer);
            }
        }
        return found;
    }

    /** How much a buyer trades: its purchase requests and orders in the store. */
    private static int activity(SupplyServer server, JSONObject buyer) {
        String businessId = buyer.getString("businessId");
        return server.store().where("purchases", "businessId", businessId).size()
                + server.store().where("orders", "businessId", businessId).size();
    }

    /** The full address of a path this server serves; empty stays empty, full addresses stay. */
    private static String address(SupplyServer server, String path) {
        if (empty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        return server.baseUrl() + SupplyServer.normalize(path);
    }

    /** The address of an ad picture ("files/NAME"), drawn once when the store has no such file. */
    private static String image(SupplyServer server, String path, String name) {
        String prefix = Store.FILES + "/";
        if (!empty(path) && path.startsWith(prefix) && server.store().file(path.substring(prefix.length())) == null) {
            BufferedImage picture = new BufferedImage(75, 30, BufferedImage.TYPE_INT_RGB);
            Color color = new Color(Math.abs(String.valueOf(name).hashCode()) & 0xFFFFFF);
            for (int x = 0; x < picture.getWidth(); x++) {
                for (int y = 0; y < picture.getHeight(); y++) {
                    picture.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(picture, "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.store().putFile(path.substring(prefix.length()), png.toByteArray());
        }
        return address(server, path);
    }

    private static List<JSONObject> rows(SupplyServer server, String table) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : server.store().table(table)) {
            rows.add((JSONObject) row);
        }
        return rows;
    }

    /** The rows ordered by a field as text (ids as numbers), newest / largest first when descending. */
    private static List<JSONObject> sorted(List<JSONObject> rows, String field, boolean descending) {
        List<JSONObject> copy = new ArrayList<>(rows);
        Comparator<JSONObject> order = "id".equals(field)
                ? Comparator.comparingLong((JSONObject r) -> r.getLongValue(field))
                : Comparator.comparing((JSONObject r) -> text(r, field));
        copy.sort(descending ? order.reversed() : order);
        return copy;
    }

    private static boolean contains(JSONObject row, String word, String... fields) {
        for (String field : fields) {
            if (text(row, field).contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static BigDecimal number(String text) {
        try {
            return empty(text) ? BigDecimal.ZERO : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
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
