/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's goodsedit screens
 * (publishing and editing goods, the category tree and units they pick from, image uploads,
 * goods for a promotion and goods to certify).
 *
 * Tables: "categories" (seed; three levels: {categoryId, cateName, childList: [{categoryId,
 * cateName, childList: [{categoryId, cateName}]}]}, new goods take a third-level one), "units" (seed;
 * {codeKey, codeValue}), "uploads" (one row per uploaded image: its served path and size),
 * "promotions" (seed; the activities goods may join) and "promotionGoods" (the goods a supplier
 * put into an activity: activityId, supplierId, supplierName, productId, productName, actPrice,
 * supplyQty). Goods are rows of GoodsApi's "products" (field names there). A new goods waits for
 * the audit (state "1"): nothing here passes or refuses it; only a test's own change of the row's
 * "state" ("3" 出售中, "2" 审核未通过 with "auditInfos") stands in for the operator.
 */
package com.milavo.originsupp.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

final class GoodsEditApi {

    static final String CATEGORIES = "categories";
    static final String UNITS = "units";
    static final String UPLOADS = "uploads";
    static final String PROMOTIONS = "promotions";
    static final String PROMOTION_GOODS = "promotionGoods";

    /** States of goods the audit has passed (on sale or taken down). */
    private static final List<String> AUDITED = Arrays.asList("0", "3", "4");

    /** Prices and stock counts must stay below this (the app's input refuses 1000000 too). */
    private static final BigDecimal LIMIT = new BigDecimal("1000000");

    private GoodsEditApi() {
    }

    static void register(final SupplyServer server) {
        // 商品分类（三级）；sortByCategory "1" 时店铺的经营品类（主营在先）排在前面
        server.on("v160929/productCategory/categoryList", call -> categoryTree(server, call));
        server.on("cdgys/v1/oriPlaceVenProd/categoryList", call -> categoryTree(server, call));

        // 商品单位
        server.on("v2/product/loadProductUnits", call -> server.store().table(UNITS).clone());

        // 上传图片：imageStr 是图片的 Base64 文本，应答图片在图片地址下的相对路径
        server.on("v2/fileUpload/uploadImageByStr", call -> {
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(call.required("imageStr").trim());
            } catch (IllegalArgumentException e) {
                throw new SupplyServer.Refused("图片格式不正确");
            }
            String type = imageType(image);
            if (type == null) {
                throw new SupplyServer.Refused("图片格式不正确");
            }
            JSONObject upload = new JSONObject();
            upload.put("size", image.length);
            server.store().insert(UPLOADS, upload);
            String path = server.store().putFile("upload-" + upload.getLongValue("id") + "." + type, image);
            upload.put("path", path);
            return path;
        });

        // 发布商品：新商品等待审核
        server.on("cdgys/v1/oriPlaceVenProd/addProduct", call -> {
            JSONObject member = server.store().find("members", "memberId", call.required("userId").trim());
            if (member == null) {
                throw new SupplyServer.Refused("用户不存在");
            }
            String businessId = call.str("businessId");
            if (businessId == null || businessId.trim().isEmpty()) {
                throw new SupplyServer.Refused("请先创建店铺");
            }
            JSONObject product = new JSONObject(true);
            product.put("businessId", businessId.trim());
            product.put("userId", member.get("memberId"));
            fill(server, call, product);
            product.put("state", "1");
            product.put("promotion", "0");
            product.put("auditInfos", new JSONArray(Arrays.<Object>asList("", "")));
            product.put("sortNum", "0");
            server.store().insert(GoodsApi.PRODUCTS, product);
            product.put("productId", product.getLongValue("id"));
            return null;
        });

        // 编辑商品：option "" 保存，"1" 保存并下架，"2" 保存并上架（审核未通过的重新等待审核）
        server.on("cdgys/v1/oriPlaceVenProd/saveEditInfo", call -> {
            JSONObject product = server.store().find(GoodsApi.PRODUCTS, "id", call.required("productId").trim());
            if (product == null) {
                throw new SupplyServer.Refused("商品不存在");
            }
            if (!call.required("userId").trim().equals(product.getString("userId"))) {
                throw new SupplyServer.Refused("不能修改别人的商品");
            }
            String state = product.getString("state");
            if ("1".equals(state)) {
                throw new SupplyServer.Refused("商品正在审核中，不能修改");
            }
            if ("1".equals(product.getString("promotion"))) {
                throw new SupplyServer.Refused("商品正在参加促销活动，不能修改");
            }
            String option = call.str("option") == null ? "" : call.str("option").trim();
            String next;
            if (option.isEmpty()) {
                // 审核未通过的商品保存后转为已下架
                next = "2".equals(state) ? "0" : state;
            } else if ("1".equals(option)) {
                if (!"3".equals(state)) {
                    throw new SupplyServer.Refused("该商品不在出售中，不能下架");
                }
                next = "0";
            } else if ("2".equals(option)) {
                if ("3".equals(state)) {
                    throw new SupplyServer.Refused("该商品已在出售中");
                }
                next = "2".equals(state) ? "1" : "3";
            } else {
                throw new SupplyServer.Refused("操作类型有误");
            }
            fill(server, call, product);
            product.put("state", next);
            if ("1".equals(next)) {
                product.put("auditInfos", new JSONArray(Arrays.<Object>asList("", "")));
            }
            return null;
        });

        // 参加活动可选的商品：自己出售中的商品，已加入该活动的带上活动价、活动库存
        server.on("activityPromotion/product/list", call -> {
            JSONObject activity = activity(server, call.required("actId"));
            String userId = call.required("userId").trim();
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject product : server.store().where(GoodsApi.PRODUCTS, "userId", userId)) {
                if (!"3".equals(product.getString("state"))) {
                    continue;
                }
                JSONObject record = new JSONObject(true);
                record.put("productId", product.getLongValue("id"));
                record.put("productName", product.getString("productName"));
                JSONObject joined = joined(server, activity, userId, product.getString("id"));
                record.put("price", joined == null ? product.getString("price") : joined.getString("actPrice"));
                record.put("stockCount", joined == null ? product.getString("stockCount") : joined.getString("supplyQty"));
                record.put("added", joined != null);
                records.add(record);
            }
            return page(records, call.intOr("pageNum", 1), call.intOr("pageSize", 20));
        });

        // 提交参加活动的商品：替换该供应商在活动中的全部商品
        server.on("activityPromotion/product/add", call -> {
            JSONObject activity = activity(server, call.required("activityId"));
            String supplierId = call.required("supplierId").trim();
            JSONArray details;
            try {
                details = JSON.parseArray(call.required("productDetails"));
            } catch (JSONException e) {
                throw new SupplyServer.Refused("商品信息有误");
            }
            if (details == null || details.isEmpty()) {
                throw new SupplyServer.Refused("请选择参加活动的商品");
            }
            List<JSONObject> rows = new ArrayList<>();
            List<JSONObject> products = new ArrayList<>();
            for (int i = 0; i < details.size(); i++) {
                JSONObject detail = details.getJSONObject(i);
                JSONObject product = server.store().find(GoodsApi.PRODUCTS, "id", detail.getString("productId"));
                if (product == null || !supplierId.equals(product.getString("userId"))) {
                    throw new SupplyServer.Refused("商品不存在");
                }
                String name = product.getString("productName");
                if (!"3".equals(product.getString("state"))) {
                    throw new SupplyServer.Refused(name + "不在出售中");
                }
                String price = amount(detail.getString("actPrice"), name + "的活动价");
                String qty = amount(detail.getString("supplyQty"), name + "的活动库存");
                if (new BigDecimal(qty).compareTo(number(product.getString("stockCount"))) > 0) {
                    throw new SupplyServer.Refused(name + "的活动库存不能大于商品库存");
                }
                JSONObject row = new JSONObject(true);
                row.put("activityId", activity.getString("id"));
                row.put("supplierId", supplierId);
                row.put("supplierName", call.str("supplierName"));
                row.put("productId", product.getString("id"));
                row.put("productName", name);
                row.put("actPrice", price);
                row.put("supplyQty", qty);
                rows.add(row);
                products.add(product);
            }
            for (JSONObject old : new ArrayList<>(server.store().where(PROMOTION_GOODS, "activityId", activity.getString("id")))) {
                if (supplierId.equals(old.getString("supplierId"))) {
                    server.store().table(PROMOTION_GOODS).remove(old);
                    JSONObject product = server.store().find(GoodsApi.PRODUCTS, "id", old.getString("productId"));
                    if (product != null && server.store().where(PROMOTION_GOODS, "productId", old.getString("productId")).isEmpty()) {
                        product.put("promotion", "0");
                    }
                }
            }
            for (int i = 0; i < rows.size(); i++) {
                server.store().insert(PROMOTION_GOODS, rows.get(i));
                products.get(i).put("promotion", "1");
            }
            return null;
        });

        // 地理标志认证可选的商品：自己审核通过、还没有提交认证（或认证被驳回）的商品，可按名称搜索
        server.on("/v160929/prodCertif/querySpProductForCertif", call -> {
            String memberId = call.required("memberId").trim();
            String keyword = call.str("productName") == null ? "" : call.str("productName").trim();
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject product : server.store().where(GoodsApi.PRODUCTS, "userId", memberId)) {
                if (!AUDITED.contains(product.getString("state")) || !text(product, "productName").contains(keyword)
                        || certified(server, product.getString("id"))) {
                    continue;
                }
                JSONObject record = new JSONObject(true);
                record.put("productId", product.getString("id"));
                record.put("productName", product.getString("productName"));
                JSONArray pictures = product.getJSONArray("pictures");
                JSONObject first = pictures == null || pictures.isEmpty() ? null : pictures.getJSONObject(0);
                String host = first == null ? "" : text(first, "imgHost");
                record.put("imgHost", host.isEmpty() ? server.baseUrl() : host);
                record.put("url170", first == null ? text(product, "picture") : text(first, "url170"));
                record.put("provinceId", product.getString("originProvinceId"));
                record.put("cityId", product.getString("originCityId"));
                record.put("areaId", product.getString("originAreaId"));
                record.put("provinceName", text(product, "originProvinceName"));
                record.put("cityName", text(product, "originCityName"));
                record.put("areaName", text(product, "originAreaName"));
                records.add(record);
            }
            return page(records, call.intOr("pageNum", 1), call.intOr("pageSize", 20));
        });
    }

    /** The category tree as the pickers read it (CategoryDTO). */
    private static JSONArray categoryTree(SupplyServer server, SupplyServer.Call call) {
        JSONArray tree = (JSONArray) JSON.parse(server.store().table(CATEGORIES).toJSONString());
        JSONObject shop = "1".equals(call.str("sortByCategory")) ? server.store().find("shops", "businessId", call.str("businessId")) : null;
        if (shop == null || shop.getString("categoryIds") == null) {
            return tree;
        }
        // categoryIds: "id:0" 主营，"id:1" 兼营，逗号分隔
        final List<String> order = new ArrayList<>();
        for (String pair : shop.getString("categoryIds").split(",")) {
            String[] parts = pair.split(":");
            if ("0".equals(parts.length > 1 ? parts[1].trim() : "")) {
                order.add(0, parts[0].trim());
            } else {
                order.add(parts[0].trim());
            }
        }
        List<Object> sorted = new ArrayList<>(tree);
        sorted.sort((a, b) -> rank(order, (JSONObject) a) - rank(order, (JSONObject) b));
        return new JSONArray(sorted);
    }

    private static int rank(List<String> order, JSONObject category) {
        int at = order.indexOf(category.getString("categoryId"));
        return at < 0 ? order.size() : at;
    }

    /** A category of any level by id (new goods take a third-level one), or null. */
    private static JSONObject category(SupplyServer server, String id) {
        List<JSONObject> level = new ArrayList<>();
        for (Object top : server.store().table(CATEGORIES)) {
            level.add((JSONObject) top);
        }
        while (!level.isEmpty()) {
            List<JSONObject> next = new ArrayList<>();
            for (JSONObject category : level) {
                if (id.equals(category.getString("categoryId"))) {
                    return category;
                }
                JSONArray children = category.getJSONArray("childList");
                for (int i = 0; children != null && i < children.size(); i++) {
                    next.add(children.getJSONObject(i));
                }
            }
            level = next;
        }
        return null;
    }

    /** Sets the fields addProduct and saveEditInfo both send on a goods row. */
    private static void fill(SupplyServer server, SupplyServer.Call call, JSONObject product) throws SupplyServer.Refused {
        String name = call.required("productName").trim();
        JSONObject category = category(server, call.required("categoryId").trim());
        if (category == null) {
            throw new SupplyServer.Refused("商品分类不存在");
        }
        String unitKey = call.required("unit").trim();
        JSONObject unit = server.store().find(UNITS, "codeKey", unitKey);
        if (unit == null) {
            throw new SupplyServer.Refused("商品单位不存在");
        }
        String price = amount(call.required("price"), "价格");
        String stock = amount(call.required("stockCount"), "库存");
        JSONArray pictures = new JSONArray();
        for (String path : call.required("picture").split(",")) {
            if (!path.trim().isEmpty()) {
                JSONObject picture = new JSONObject(true);
                picture.put("imgHost", "");
                picture.put("url170", path.trim());
                picture.put("type", 0);
                pictures.add(picture);
            }
        }
        if (pictures.isEmpty()) {
            throw new SupplyServer.Refused("请上传商品图片");
        }
        product.put("productName", name);
        product.put("cateId", category.getString("categoryId"));
        product.put("cateName", category.getString("cateName"));
        // 单位没换时保留原来的单位名称
        if (!unitKey.equals(product.getString("unit")) || product.getString("unitName") == null) {
            product.put("unitName", unit.getString("codeValue"));
        }
        product.put("unit", unitKey);
        product.put("price", price);
        product.put("showedPrice", new BigDecimal(price).signum() == 0 ? "面议" : price);
        product.put("stockCount", stock);
        product.put("picture", pictures.getJSONObject(0).getString("url170"));
        product.put("pictures", pictures);
        String description = call.str("description");
        product.put("description", description == null || description.trim().isEmpty() ? "本店供应大量" + name : description);
        String[] levels = {"Province", "City", "Area"};
        for (String level : levels) {
            String id = call.str("origin" + level + "Id");
            id = id == null ? "" : id.trim();
            product.put("origin" + level + "Id", id);
            product.put("origin" + level + "Name", areaName(server, id));
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        product.put("updateTime", now);
        product.put("updateTimeString", now);
    }

    /** The name of a province, city or county id of the location picker's tables, "" when none ("0"). */
    private static String areaName(SupplyServer server, String id) {
        JSONObject area = id.isEmpty() ? null : server.store().find("provinces", "areaID", id);
        if (area == null && !id.isEmpty()) {
            area = server.store().find("areas", "areaID", id);
        }
        return area == null ? "" : text(area, "area");
    }

    private static JSONObject activity(SupplyServer server, String id) throws SupplyServer.Refused {
        JSONObject activity = server.store().find(PROMOTIONS, "id", id.trim());
        if (activity == null) {
            throw new SupplyServer.Refused("活动不存在");
        }
        return activity;
    }

    /** The supplier's row for a goods in an activity, or null. */
    private static JSONObject joined(SupplyServer server, JSONObject activity, String supplierId, String productId) {
        for (JSONObject row : server.store().where(PROMOTION_GOODS, "activityId", activity.getString("id"))) {
            if (supplierId.equals(row.getString("supplierId")) && productId.equals(row.getString("productId"))) {
                return row;
            }
        }
        return null;
    }

    /** Whether a goods has a geographic-origin certification that is not refused. */
    private static boolean certified(SupplyServer server, String productId) {
        for (JSONObject row : server.store().where(CertifApi.PROD, "productId", productId)) {
            if (!"2".equals(row.getString("status"))) {
                return true;
            }
        }
        return false;
    }

    /** A page of records as the paged DTOs read it: {hasNextPage, recordList}. */
    private static JSONObject page(List<JSONObject> records, int pageNum, int pageSize) {
        JSONObject answer = new JSONObject(true);
        answer.put("hasNextPage", pageSize > 0 && pageNum * pageSize < records.size());
        answer.put("recordList", Store.page(records, pageNum, pageSize));
        return answer;
    }

    /** A number from 0 up to (not including) 1000000 with at most two decimals, as plain text ("5.00" gives "5"). */
    private static String amount(String value, String name) throws SupplyServer.Refused {
        BigDecimal number;
        try {
            number = new BigDecimal(value == null ? "" : value.trim());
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

    /** A stored number, 0 when empty. */
    private static BigDecimal number(String value) {
        try {
            return new BigDecimal(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** "jpg" or "png" by the file's first bytes, or null when it is neither. */
    private static String imageType(byte[] image) {
        if (image.length > 3 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8) {
            return "jpg";
        }
        byte[] png = "\u0089PNG".getBytes(StandardCharsets.ISO_8859_1);
        if (image.length > 8 && Arrays.equals(Arrays.copyOf(image, 4), png)) {
            return "png";
        }
        return null;
    }

    private static String text(JSONObject row, String field) {
        String value = row.getString(field);
        return value == null ? "" : value;
    }
}
