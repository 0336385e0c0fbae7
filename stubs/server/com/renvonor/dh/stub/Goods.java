/* Stand-in server: each merchant's goods categories, goods items and their promotions, and the uploaded goods images (part of the stand-in backend). */
package com.renvonor.dh.stub;

import static com.renvonor.dh.stub.StubServer.money;
import static com.renvonor.dh.stub.StubServer.send;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Goods {
    private final StubServer server;
    private final Map<String, List<Map<String, Object>>> classes = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> goods = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 1;

    public Goods(StubServer server) throws IOException {
        this.server = server;
        try (InputStream in = Goods.class.getResourceAsStream("goods.json")) {
            Map<String, Seed> seed = StubServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Seed>>() { }.getType());
            for (Map.Entry<String, Seed> merchant : seed.entrySet()) {
                for (String name : merchant.getValue().classes) {
                    addClass(merchant.getKey(), name);
                }
                for (Map<String, String> seedItem : merchant.getValue().goods) {
                    Map<String, Object> item = newItem(merchant.getKey());
                    for (Map<String, Object> type : list(classes, merchant.getKey())) {
                        if (type.get("class_name").equals(seedItem.get("class_name"))) {
                            item.put("class_id", type.get("class_id"));
                        }
                    }
                    item.put("title", seedItem.get("title"));
                    item.put("cost", seedItem.get("cost"));
                    item.put("bar_code", seedItem.get("bar_code"));
                    item.put("last_amount", Integer.parseInt(seedItem.get("last_amount")));
                    // its cover, a plain picture kept as if uploaded
                    item.put("image", seedItem.get("image"));
                    uploads.put(seedItem.get("image"), StubServer.png(StubServer.plain(0xFB8C00)));
                }
            }
        }
        server.on("classList", this::classList);
        server.on("newType", this::newType);
        server.on("goodsList", this::goodsList);
        server.on("addGoods", this::getGoods);
        server.on("newGoods", this::newGoods);
        server.on("setGoods", this::setGoods);
        server.on("cellCommission", this::cellCommission);
        server.handle("/api/upLoadPic/", this::upload);
        server.handle("/uploads/", this::image);
    }

    /** goods.json: each merchant's categories and goods to start with. */
    private static class Seed {
        List<String> classes;
        List<Map<String, String>> goods;
    }

    /** A new item of the merchant, with every field the app reads set to its empty value. */
    private Map<String, Object> newItem(String userId) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("goods_id", nextId++);
        item.put("class_id", 0);
        for (String key : new String[]{"title", "content", "image", "images", "bar_code", "model", "brand", "place",
                "production_lot", "inventory_waring", "remark", "pull_price"}) {
            item.put(key, "");
        }
        item.put("spec", new JsonArray());
        item.put("cost", "0.00");
        item.put("vipprice", "0.00");
        item.put("purchase_price", "0.00");
        item.put("recommend", 1);
        item.put("last_amount", 0);
        item.put("pull_num", 0);
        list(goods, userId).add(item);
        return item;
    }

    private static List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> map, String userId) {
        if (!map.containsKey(userId)) {
            map.put(userId, new ArrayList<Map<String, Object>>());
        }
        return map.get(userId);
    }

    private Map<String, Object> addClass(String userId, String name) {
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("class_id", nextId++);
        type.put("class_name", name);
        list(classes, userId).add(type);
        return type;
    }

    /** The merchant's categories and its goods items, as kept here. */
    public List<Map<String, Object>> classes(StubServer.Merchant merchant) {
        return list(classes, merchant.user_id);
    }

    public List<Map<String, Object>> items(StubServer.Merchant merchant) {
        return list(goods, merchant.user_id);
    }

    public boolean hasGoods(StubServer.Merchant merchant) {
        return !list(goods, merchant.user_id).isEmpty();
    }

    /** The merchant's goods item with this id, or null. */
    public Map<String, Object> find(StubServer.Merchant merchant, int goodsId) {
        for (Map<String, Object> item : list(goods, merchant.user_id)) {
            if (((Number) item.get("goods_id")).intValue() == goodsId) {
                return item;
            }
        }
        return null;
    }

    private Map<String, Object> classList(Map<String, String> form, StubServer.Merchant merchant) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("classes", list(classes, merchant.user_id));
        return StubServer.ok(data);
    }

    private Map<String, Object> newType(Map<String, String> form, StubServer.Merchant merchant) {
        String name = form.containsKey("class_name") ? form.get("class_name").trim() : "";
        if (name.isEmpty()) {
            return StubServer.fail("请输入分类名称");
        }
        for (Map<String, Object> type : list(classes, merchant.user_id)) {
            if (type.get("class_name").equals(name)) {
                return StubServer.fail("分类已存在");
            }
        }
        return StubServer.ok(addClass(merchant.user_id, name));
    }

    /** Goods of one category (class_id 0 or less: all), whose name or bar code holds the keyword. */
    private Map<String, Object> goodsList(Map<String, String> form, StubServer.Merchant merchant) {
        int classId = form.containsKey("class_id") ? Integer.parseInt(form.get("class_id")) : 0;
        String keyword = form.containsKey("keyword") ? form.get("keyword").trim() : "";
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : list(goods, merchant.user_id)) {
            if ((classId <= 0 || ((Number) item.get("class_id")).intValue() == classId)
                    && (((String) item.get("title")).contains(keyword) || ((String) item.get("bar_code")).contains(keyword))) {
                found.add(shown(item));
            }
        }
        return StubServer.ok(found);
    }

    /** The item as the app reads it: image names become addresses on this server. */
    private Map<String, Object> shown(Map<String, Object> item) {
        Map<String, Object> copy = new LinkedHashMap<>(item);
        copy.put("image", address((String) item.get("image")));
        List<String> images = new ArrayList<>();
        for (String name : ((String) item.get("images")).split(",")) {
            if (!name.isEmpty()) {
                images.add(address(name));
            }
        }
        copy.put("images", String.join(",", images));
        return copy;
    }

    String address(String name) {
        return name.isEmpty() ? "" : server.url() + "uploads/" + name;
    }

    private String name(String image) {
        return image.startsWith(server.url() + "uploads/") ? image.substring((server.url() + "uploads/").length()) : image;
    }

    private Map<String, Object> getGoods(Map<String, String> form, StubServer.Merchant merchant) {
        Map<String, Object> item = find(merchant, Integer.parseInt(form.get("goods_id")));
        if (item == null) {
            return StubServer.fail("商品不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goods", shown(item));
        return StubServer.ok(data);
    }

    /** Creates the item, or with a goods_id updates it. */
    private Map<String, Object> newGoods(Map<String, String> form, StubServer.Merchant merchant) {
        int classId = Integer.parseInt(form.get("class_id"));
        boolean known = false;
        for (Map<String, Object> type : list(classes, merchant.user_id)) {
            known |= ((Number) type.get("class_id")).intValue() == classId;
        }
        if (!known) {
            return StubServer.fail("请选择商品分类");
        }
        if (form.get("title").trim().isEmpty()) {
            return StubServer.fail("请输入商品名称");
        }
        double cost = Double.parseDouble(form.get("cost"));
        if (cost <= 0) {
            return StubServer.fail("请输入商品价格");
        }
        Map<String, Object> item;
        String goodsId = form.containsKey("goods_id") ? form.get("goods_id") : "";
        if (goodsId.isEmpty()) {
            if (form.get("image").isEmpty()) {
                return StubServer.fail("请上传商品封面");
            }
            item = newItem(merchant.user_id);
        } else {
            item = find(merchant, Integer.parseInt(goodsId));
            if (item == null) {
                return StubServer.fail("商品不存在");
            }
        }
        List<String> images = new ArrayList<>();
        for (String image : form.get("images").split(",")) {
            if (!image.isEmpty()) {
                images.add(name(image));
            }
        }
        boolean stock = "1".equals(form.get("stock"));
        item.put("class_id", classId);
        item.put("title", form.get("title").trim());
        item.put("content", form.get("content"));
        item.put("image", name(form.get("image")));
        item.put("images", String.join(",", images));
        item.put("spec", StubServer.GSON.fromJson(form.get("spec"), JsonArray.class));
        item.put("cost", money(cost));
        item.put("vipprice", form.get("vipprice").isEmpty() ? "0.00" : money(Double.parseDouble(form.get("vipprice"))));
        item.put("recommend", Integer.parseInt(form.get("recommend")));
        item.put("last_amount", stock ? Integer.parseInt(form.get("storage")) : 0);
        for (String key : new String[]{"bar_code", "model", "brand", "place", "production_lot", "inventory_waring", "remark"}) {
            item.put(key, form.get(key));
        }
        item.put("purchase_price", form.get("purchase_price").isEmpty() ? "0.00" : money(Double.parseDouble(form.get("purchase_price"))));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goods_id", item.get("goods_id"));
        return StubServer.ok(data);
    }

    /** Puts an item on promotion: a price below its own and a quantity of at least one. */
    private Map<String, Object> setGoods(Map<String, String> form, StubServer.Merchant merchant) {
        Map<String, Object> item = find(merchant, Integer.parseInt(form.get("goods_id")));
        if (item == null) {
            return StubServer.fail("商品不存在");
        }
        double price = Double.parseDouble(form.get("price"));
        int num = Integer.parseInt(form.get("num"));
        if (price <= 0 || price >= Double.parseDouble((String) item.get("cost"))) {
            return StubServer.fail("优惠价格须低于原价");
        }
        if (num < 1) {
            return StubServer.fail("推广数量至少为1");
        }
        item.put("pull_price", money(price));
        item.put("pull_num", num);
        return StubServer.ok("");
    }

    /** Splits a promotion price: 5% to the platform, 10% to the promoting user, the rest to the merchant. */
    private Map<String, Object> cellCommission(Map<String, String> form, StubServer.Merchant merchant) {
        double price = Double.parseDouble(form.get("price"));
        double platform = Math.round(price * 5) / 100.0;
        double user = Math.round(price * 10) / 100.0;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ptMoney", platform);
        data.put("carMoney", money(price - platform - user));
        data.put("ppMoney", 0);
        data.put("commission", platform + user);
        data.put("ptCommission", platform);
        data.put("yhCommission", user);
        return StubServer.ok(data);
    }

    /** A multipart post with the image in part "img"; answers {code: 0, name, msg}. */
    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = StubServer.readAll(exchange.getRequestBody());
        JsonObject reply = new JsonObject();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = type == null || !type.contains("boundary=") ? -1 : text.indexOf("name=\"img\"");
        if (part < 0) {
            reply.addProperty("code", 1);
            reply.addProperty("msg", "请选择图片");
        } else {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            int file = text.indexOf("filename=\"", part) + 10;
            String fileName = text.substring(file, text.indexOf('"', file));
            int start = text.indexOf("\r\n\r\n", part) + 4;
            int end = text.indexOf("\r\n" + boundary, start);
            String name = (nextId++) + fileName.substring(Math.max(0, fileName.lastIndexOf('.')));
            synchronized (this) {
                uploads.put(name, Arrays.copyOfRange(body, start, end));
            }
            reply.addProperty("code", 0);
            reply.addProperty("name", name);
            reply.addProperty("msg", "上传成功");
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString());
    }

    private void image(HttpExchange exchange) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = uploads.get(exchange.getRequestURI().getPath().substring("/uploads/".length()));
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "image/*", bytes);
        }
    }
}
