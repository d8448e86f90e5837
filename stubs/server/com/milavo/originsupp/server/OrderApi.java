/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's order screens.
 *
 * Table (seed.json) this area keeps:
 *   "orders": the buyers' orders with a supplier {id, orderNo, memberId (the supplier member),
 *     businessId (the buyer's shop, a row of "buyers"), buyerId (the buyer member), buyerName,
 *     orderStatus (1 待收款, 3 已完成, 8 已关闭, 9 已超时, 11 待发货, 12 已发货), hasAct ("1" an
 *     activity order, with actDetail {promName}), orderAmount (总额), tradeAmount (实付款),
 *     prepayAmount / needPayAmount / sellerFee (activity orders), createTime, tradeTime,
 *     closeTime, deliverTime, productDetails [{productName, imageUrl, purQuantity, unitName,
 *     hasAct, orgPrice, promPrice, needToPayAmount}]}.
 * A buyer accepting a supplier's quote ("quotes" on "purchases", see TradeApi) makes a new order:
 * acceptQuote, called by a test in the buyer's place.
 */
package com.milavo.originsupp.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Serves a supplier's orders from the store's "orders" rows. The list and search endpoints find
 * the shop's owner by businessId, filter that member's orders and hand them to page, which sorts
 * them by createTime, newest first. Page then shapes each record with its goods, whose amounts to
 * pay are formatted with thousands separators. Detail and update first look the order up by
 * orderNo and refuse it unless its memberId matches the one sent. Update moves the status: cancel
 * goes from 1 or 11 to 8, deliver from 11 to 12, and a new amount, rounded half up to two
 * decimals, is taken only while the status is 1. acceptQuote runs synchronized on the store: it
 * prices the quote as offerPrice times purchaseCount (2.5 × 40 gives 100.00), inserts a new order
 * awaiting payment, then sets its orderNo from today's date and the id read back after the insert,
 * and marks the purchase ended with status "3".
 */
public final class OrderApi {

    /** Order states. */
    static final String WAIT_PAY = "1";
    static final String FINISHED = "3";
    static final String CLOSED = "8";
    static final String WAIT_DELIVER = "11";
    static final String DELIVERED = "12";

    /** opType of purchOrder/update: cancel, deliver, change the amount to pay. */
    static final String OP_CANCEL = "1";
    static final String OP_DELIVER = "2";
    static final String OP_PRICE = "3";

    private OrderApi() {
    }

    static void register(final SupplyServer server) {
        // 订单列表：供应商店铺（businessId）的订单，按状态（orderStatus）或按买家（memberId，客户订单，无状态），新的在前，分页
        server.on("purchOrder/list", call -> {
            JSONObject owner = shopOwner(server, call.required("businessId"));
            String status = call.str("orderStatus");
            String buyer = status == null ? call.required("memberId") : call.str("memberId");
            List<JSONObject> orders = server.store().where("orders", "memberId", owner.getString("memberId"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject order : orders) {
                if (!empty(status) && !status.equals(order.getString("orderStatus"))) {
                    continue;
                }
                if (!empty(buyer) && !buyer.equals(order.getString("buyerId"))) {
                    continue;
                }
                found.add(order);
            }
            return page(found, call, 20);
        });

        // 订单搜索：按订单号或采购品名，分页
        server.on("purchOrder/search", call -> {
            JSONObject owner = shopOwner(server, call.required("businessId"));
            String word = call.required("searchStr").trim();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject order : server.store().where("orders", "memberId", owner.getString("memberId"))) {
                boolean match = text(order, "orderNo").contains(word);
                for (JSONObject product : products(order)) {
                    match |= text(product, "productName").contains(word);
                }
                if (match) {
                    found.add(order);
                }
            }
            return page(found, call, 10);
        });

        // 订单详情（买家电话取自买家店铺）
        server.on("purchOrder/detail", call -> {
            JSONObject order = order(server, call.required("orderNo"), call.required("memberId"));
            JSONObject buyer = server.store().find("buyers", "businessId", order.getString("businessId"));
            JSONObject detail = new JSONObject(true);
            detail.put("orderNo", order.getString("orderNo"));
            detail.put("orderStatus", order.getString("orderStatus"));
            detail.put("businessId", order.getString("businessId"));
            detail.put("buyerName", order.getString("buyerName"));
            detail.put("buyerMobile", buyer == null ? "" : buyer.getString("mobile"));
            detail.put("productNum", String.valueOf(products(order).size()));
            detail.put("orderAmount", order.getString("orderAmount"));
            detail.put("tradeAmount", order.containsKey("tradeAmount") ? order.getString("tradeAmount") : order.getString("orderAmount"));
            for (String field : new String[]{"prepayAmount", "needPayAmount", "sellerFee", "createTime", "tradeTime", "closeTime", "deliverTime"}) {
                detail.put(field, text(order, field));
            }
            if (order.getJSONObject("actDetail") != null) {
                detail.put("actDetail", order.getJSONObject("actDetail"));
            }
            detail.put("productDetails", productDetails(order));
            return detail;
        });

        // 修改订单：opType 1 取消（待收款、待发货的），2 发货（待发货的），3 改实付款（待收款的，payAmount）
        server.on("purchOrder/update", call -> {
            JSONObject order = order(server, call.required("orderNo"), call.required("memberId"));
            String opType = call.required("opType");
            String status = order.getString("orderStatus");
            if (OP_CANCEL.equals(opType)) {
                if (!WAIT_PAY.equals(status) && !WAIT_DELIVER.equals(status)) {
                    throw new SupplyServer.Refused("订单当前状态不能取消");
                }
                order.put("orderStatus", CLOSED);
                order.put("closeTime", now());
            } else if (OP_DELIVER.equals(opType)) {
                if (!WAIT_DELIVER.equals(status)) {
                    throw new SupplyServer.Refused("订单当前状态不能发货");
                }
                order.put("orderStatus", DELIVERED);
                order.put("deliverTime", now());
            } else if (OP_PRICE.equals(opType)) {
                if (!WAIT_PAY.equals(status)) {
                    throw new SupplyServer.Refused("订单当前状态不能改价");
                }
                BigDecimal amount;
                try {
                    amount = new BigDecimal(call.required("payAmount").trim()).setScale(2, RoundingMode.HALF_UP);
                } catch (NumberFormatException e) {
                    throw new SupplyServer.Refused("金额有误");
                }
                if (amount.signum() < 0) {
                    throw new SupplyServer.Refused("金额有误");
                }
                order.put("orderAmount", amount.toPlainString());
                order.put("tradeAmount", amount.toPlainString());
                order.put("updateTime", now());
            } else {
                throw new SupplyServer.Refused("操作类型有误");
            }
            return null;
        });
    }

    /**
     * The buyer of a purchase request accepts a supplier's quote on it (the buyer's part, done by a
     * test): the request ends and a new order to be paid (待收款) is made for the quoted amount.
     */
    public static JSONObject acceptQuote(SupplyServer server, Object quoteId) {
        synchronized (server.store()) {
            JSONObject quote = server.store().find("quotes", "id", quoteId);
            JSONObject purchase = quote == null ? null : server.store().find("purchases", "id", quote.getString("purchaseId"));
            JSONObject member = quote == null ? null : server.store().find("members", "memberId", quote.getString("memberId"));
            JSONObject buyer = purchase == null ? null : server.store().find("buyers", "businessId", purchase.getString("businessId"));
            if (purchase == null || member == null || buyer == null) {
                throw new IllegalArgumentException("no quote of a supplier on a buyer's purchase: " + quoteId);
            }
            BigDecimal price = number(quote.getString("offerPrice"));
            BigDecimal amount = price.multiply(number(purchase.getString("purchaseCount"))).setScale(2, RoundingMode.HALF_UP);
            JSONObject product = new JSONObject(true);
            product.put("productName", purchase.getString("goodsName"));
            product.put("imageUrl", text(purchase, "goodsImg"));
            product.put("purQuantity", purchase.getString("purchaseCount"));
            product.put("unitName", purchase.getString("purchaseUnit"));
            product.put("hasAct", "0");
            product.put("orgPrice", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
            product.put("promPrice", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
            product.put("needToPayAmount", amount.toPlainString());
            JSONArray products = new JSONArray();
            products.add(product);

            JSONObject order = new JSONObject(true);
            order.put("memberId", member.getString("memberId"));
            order.put("businessId", buyer.getString("businessId"));
            order.put("buyerId", buyer.getString("memberId"));
            order.put("buyerName", buyer.getString("shopsName"));
            order.put("orderStatus", WAIT_PAY);
            order.put("hasAct", "0");
            order.put("orderAmount", amount.toPlainString());
            order.put("tradeAmount", amount.toPlainString());
            order.put("createTime", now());
            order.put("productDetails", products);
            server.store().insert("orders", order);
            order.put("orderNo", "PO" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                    + String.format("%04d", order.getLongValue("id")));

            purchase.put("status", "3");
            purchase.put("endDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            return order;
        }
    }

    /** The supplier member owning a shop. */
    private static JSONObject shopOwner(SupplyServer server, String businessId) throws SupplyServer.Refused {
        JSONObject member = server.store().find("members", "businessId", businessId);
        if (member == null) {
            throw new SupplyServer.Refused("店铺不存在");
        }
        return member;
    }

    /** An order of the supplier member. */
    private static JSONObject order(SupplyServer server, String orderNo, String memberId) throws SupplyServer.Refused {
        JSONObject order = server.store().find("orders", "orderNo", orderNo);
        if (order == null || !memberId.equals(order.getString("memberId"))) {
            throw new SupplyServer.Refused("订单不存在");
        }
        return order;
    }

    /** One page of orders, newest first, as the list DTOs read them. */
    private static JSONObject page(List<JSONObject> orders, SupplyServer.Call call, int defaultSize) {
        orders.sort(Comparator.comparing((JSONObject o) -> text(o, "createTime")).reversed());
        int pageNum = Math.max(1, call.intOr("pageNum", 1));
        int pageSize = Math.max(1, call.intOr("pageSize", defaultSize));
        JSONArray records = new JSONArray();
        for (JSONObject order : Store.page(orders, pageNum, pageSize)) {
            JSONObject record = new JSONObject(true);
            record.put("orderNo", order.getString("orderNo"));
            record.put("orderStatus", order.getString("orderStatus"));
            record.put("buyerId", order.getString("buyerId"));
            record.put("hasAct", order.getString("hasAct"));
            record.put("buyerName", order.getString("buyerName"));
            record.put("createTime", order.getString("createTime"));
            record.put("productNum", String.valueOf(products(order).size()));
            record.put("orderAmount", order.getString("orderAmount"));
            record.put("productDetails", productDetails(order));
            records.add(record);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("hasNextPage", pageNum * pageSize < orders.size());
        answer.put("recordList", records);
        return answer;
    }

    private static List<JSONObject> products(JSONObject order) {
        List<JSONObject> products = new ArrayList<>();
        JSONArray details = order.getJSONArray("productDetails");
        for (int i = 0; details != null && i < details.size(); i++) {
            products.add(details.getJSONObject(i));
        }
        return products;
    }

    /** The order's goods, each with its amount to pay formatted for showing (e.g. 11,000.00). */
    private static JSONArray productDetails(JSONObject order) {
        JSONArray answer = new JSONArray();
        for (JSONObject product : products(order)) {
            JSONObject detail = (JSONObject) product.clone();
            detail.put("formatNeedToPayAmount", new DecimalFormat("#,##0.00").format(number(product.getString("needToPayAmount"))));
            answer.add(detail);
        }
        return answer;
    }

    private static BigDecimal number(String text) {
        try {
            return empty(text) ? BigDecimal.ZERO : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(JSONObject row, String field) {
        String value = row.getString(field);
        return value == null ? "" : value;
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
