/* Stand-in server: each merchant's collection types, pay settings and setup state, the cashier's orders and direct collections, and a payment provider that answers for the code or QR scan it gets (part of the stand-in backend; no payment is ever taken). */
package com.renvonor.dh.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Payments {
    /** payments.json: a merchant's collection types and whether its collection account (进件) is set up. */
    private static class Setup {
        List<String> types;
        boolean into;
        int run_type_id;
    }

    private final StubServer server;
    private final Goods goods;
    private final Map<String, Setup> setups;
    private final Map<String, Map<String, Object>> settings = new HashMap<>();
    /** Direct collections and cashier orders, each with its state: waiting (for a QR scan), confirming (the customer's password), cash, paid or failed. */
    private final Map<String, List<Map<String, Object>>> collections = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> orders = new HashMap<>();
    private int nextId = 1;

    public Payments(StubServer server, Goods goods) throws IOException {
        this.server = server;
        this.goods = goods;
        try (InputStream in = Payments.class.getResourceAsStream("payments.json")) {
            setups = StubServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, Setup>>() { }.getType());
        }
        server.on("getPayType", this::getPayType);
        server.on("getBase", this::getBase);
        server.on("paySetting", this::paySetting);
        server.on("justPay", this::justPay);
        server.on("justPayYl", this::justPay);
        for (String name : new String[]{"checkPayResult", "checkPayResultYl", "checkPayResultYl2"}) {
            server.on(name, (form, merchant) -> check(find(collections, merchant, form.get("id"))));
        }
        for (String name : new String[]{"checkOrderPayResult", "checkOrderPayResultYl"}) {
            server.on(name, (form, merchant) -> check(find(orders, merchant, form.get("id"))));
        }
        server.on("deskCash", this::deskCash);
        server.on("orderCash", this::orderCash);
        server.on("cashierOrder", this::cashierOrder);
        server.handle("/pay/", this::scan);
        server.handle("/qr/", this::qr);
    }

    private Setup setup(StubServer.Merchant merchant) {
        Setup setup = setups.get(merchant.user_id);
        return setup != null ? setup : new Setup();
    }

    private static List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> map, String userId) {
        if (!map.containsKey(userId)) {
            map.put(userId, new ArrayList<Map<String, Object>>());
        }
        return map.get(userId);
    }

    /** The merchant's direct collections, newest last (cash and paid ones are its cash orders). */
    public List<Map<String, Object>> collections(StubServer.Merchant merchant) {
        return list(collections, merchant.user_id);
    }

    /** The merchant's cashier orders, newest last. */
    public List<Map<String, Object>> orders(StubServer.Merchant merchant) {
        return list(orders, merchant.user_id);
    }

    private static Map<String, Object> find(Map<String, List<Map<String, Object>>> map, StubServer.Merchant merchant, String id) {
        for (Map<String, Object> record : list(map, merchant.user_id)) {
            if (String.valueOf(record.get("id")).equals(id)) {
                return record;
            }
        }
        return null;
    }

    private Map<String, Object> getPayType(Map<String, String> form, StubServer.Merchant merchant) {
        List<Map<String, Object>> types = new ArrayList<>();
        List<String> names = setup(merchant).types;
        for (int i = 0; names != null && i < names.size(); i++) {
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("id", i + 1);
            type.put("title", names.get(i));
            type.put("select", 0);
            types.add(type);
        }
        return StubServer.ok(types);
    }

    /** What the shop has set up: its details, at least one goods item, its collection account. */
    private Map<String, Object> getBase(Map<String, String> form, StubServer.Merchant merchant) {
        Setup setup = setup(merchant);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("car", part(merchant.car_name != null && !merchant.car_name.isEmpty(), setup.run_type_id));
        data.put("goods", part(goods.hasGoods(merchant), setup.run_type_id));
        data.put("into", part(setup.into, setup.run_type_id));
        return StubServer.ok(data);
    }

    private static Map<String, Object> part(boolean done, int runTypeId) {
        Map<String, Object> part = new LinkedHashMap<>();
        part.put("isTrue", done);
        part.put("run_type_id", runTypeId);
        return part;
    }

    /** Reads the pay settings, or with gather, gather_dev and city posted, changes them. */
    private Map<String, Object> paySetting(Map<String, String> form, StubServer.Merchant merchant) {
        Map<String, Object> setting = settings.get(merchant.user_id);
        if (setting == null) {
            setting = new LinkedHashMap<>();
            setting.put("gather", "0");
            setting.put("gather_dev", "0");
            setting.put("city", "");
            setting.put("channel", "1");
            settings.put(merchant.user_id, setting);
        }
        if (!form.containsKey("gather")) {
            Map<String, Object> data = new LinkedHashMap<>(setting);
            data.put("qr", server.url() + "qr/" + merchant.user_id + ".png");
            return StubServer.ok(data);
        }
        if (!form.get("gather").matches("[01]") || !form.get("gather_dev").matches("[01]")) {
            return StubServer.fail("支付设置有误");
        }
        setting.put("gather", form.get("gather"));
        setting.put("gather_dev", form.get("gather_dev"));
        setting.put("city", form.getOrDefault("city", ""));
        return StubServer.ok("");
    }

    private Map<String, Object> record(Map<String, List<Map<String, Object>>> map, StubServer.Merchant merchant, String prefix, double money, String title) {
        Map<String, Object> record = new LinkedHashMap<>();
        int id = nextId++;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        record.put("id", id);
        record.put("order_no", prefix + time.replaceAll("\\D", "") + id);
        record.put("money", money);
        record.put("title", title);
        record.put("pay_type", "");
        record.put("goods", new ArrayList<Map<String, Object>>());
        record.put("create_time", time);
        list(map, merchant.user_id).add(record);
        return record;
    }

    /**
     * The provider's answer to a payment: with no code the customer is to scan the QR; an 18-digit
     * code starting 10-15 (WeChat) or 25-30 (Alipay) is charged, above 1000 only after the
     * customer's password; any other code is refused.
     */
    private static void charge(Map<String, Object> record, String authCode) {
        String code = authCode == null ? "" : authCode.trim();
        int head = code.matches("\\d{18}") ? Integer.parseInt(code.substring(0, 2)) : 0;
        if (code.isEmpty()) {
            record.put("state", "waiting");
        } else if (head >= 10 && head <= 15 || head >= 25 && head <= 30) {
            record.put("pay_type", head <= 15 ? "微信" : "支付宝");
            record.put("state", ((Double) record.get("money")) > 1000 ? "confirming" : "paid");
        } else {
            record.put("state", "failed");
        }
    }

    private Map<String, Object> justPay(Map<String, String> form, StubServer.Merchant merchant) {
        double money = Double.parseDouble(form.get("money"));
        if (money <= 0) {
            return StubServer.fail("请输入正确的收款金额");
        }
        Map<String, Object> record = record(collections, merchant, "S", money, form.get("type_name"));
        charge(record, form.get("auth_code"));
        Map<String, Object> data = new LinkedHashMap<>();
        if ("paid".equals(record.get("state"))) {
            data.put("order_no", record.get("order_no"));
            data.put("pay_type", record.get("pay_type"));
            return StubServer.ok(data);
        }
        if ("failed".equals(record.get("state"))) {
            return StubServer.fail("付款码无效，收款失败");
        }
        data.put("id", String.valueOf(record.get("id")));
        if ("waiting".equals(record.get("state"))) {
            data.put("url", server.url() + "pay/" + record.get("order_no"));
            return StubServer.reply(2, "请顾客扫码支付", data);
        }
        return StubServer.reply(2, "等待顾客输入密码", data);
    }

    /** A payment's state: 1 paid (with the order for the receipt), 2 still waiting, 0 failed. */
    private Map<String, Object> check(Map<String, Object> record) {
        if (record == null) {
            return StubServer.fail("订单不存在");
        }
        // A confirming payment becomes paid on the first status check that finds it, so this stub
        // never waits for the customer to enter a password, as a real provider would.
        if ("confirming".equals(record.get("state"))) {
            record.put("state", "paid");
        }
        if ("paid".equals(record.get("state"))) {
            return StubServer.ok(deskOrder(record));
        }
        if ("failed".equals(record.get("state"))) {
            return StubServer.fail("支付失败");
        }
        return StubServer.reply(2, "等待支付", null);
    }

    private Map<String, Object> deskOrder(Map<String, Object> record) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_id", record.get("id"));
        order.put("order_no", record.get("order_no"));
        order.put("pay_price", record.get("money"));
        order.put("pay_type", record.get("pay_type"));
        order.put("url", server.url() + "pay/" + record.get("order_no"));
        order.put("goods", record.get("goods"));
        return order;
    }

    private Map<String, Object> deskCash(Map<String, String> form, StubServer.Merchant merchant) {
        double money = Double.parseDouble(form.get("money"));
        if (money <= 0) {
            return StubServer.fail("请输入正确的收款金额");
        }
        Map<String, Object> record = record(collections, merchant, "S", money, form.get("title"));
        record.put("pay_type", "现金");
        record.put("state", "paid");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("order_no", record.get("order_no"));
        info.put("money", StubServer.money(money));
        info.put("title", record.get("title"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_info", info);
        return StubServer.ok(data);
    }

    private Map<String, Object> orderCash(Map<String, String> form, StubServer.Merchant merchant) {
        Map<String, Object> record = find(orders, merchant, form.get("order_id"));
        if (record == null) {
            return StubServer.fail("订单不存在");
        }
        if ("paid".equals(record.get("state"))) {
            return StubServer.fail("订单已支付");
        }
        record.put("pay_type", "现金");
        record.put("state", "paid");
        return StubServer.ok(deskOrder(record));
    }

    /** The cashier's order from its goods ([{goods_id, amount}]), paid in cash (pay_type 1), by the customer's code or by a QR scan. */
    private Map<String, Object> cashierOrder(Map<String, String> form, StubServer.Merchant merchant) {
        List<Map<String, Object>> lines = new ArrayList<>();
        double total = 0;
        for (JsonElement element : StubServer.GSON.fromJson(form.get("goods"), JsonArray.class)) {
            Map<String, Object> item = goods.find(merchant, element.getAsJsonObject().get("goods_id").getAsInt());
            int amount = element.getAsJsonObject().get("amount").getAsInt();
            if (item == null || amount < 1) {
                return StubServer.fail("商品不存在");
            }
            double cost = Double.parseDouble((String) item.get("cost"));
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("title", item.get("title"));
            line.put("spec", "");
            line.put("cost", cost);
            line.put("amount", amount);
            line.put("price", cost * amount);
            lines.add(line);
            total += cost * amount;
        }
        if (lines.isEmpty()) {
            return StubServer.fail("请先添加商品");
        }
        Map<String, Object> record = record(orders, merchant, "D", total, "收银");
        record.put("goods", lines);
        if ("1".equals(form.get("pay_type"))) {
            record.put("state", "cash");
        } else {
            charge(record, form.get("auth_code"));
        }
        return StubServer.ok(deskOrder(record));
    }

    /** The customer opens a payment QR (pay/<order no>, ?by=alipay for Alipay) and pays it. */
    private void scan(HttpExchange exchange) throws IOException {
        String orderNo = exchange.getRequestURI().getPath().substring("/pay/".length());
        String page = "订单不存在";
        synchronized (server) {
            for (Map<String, List<Map<String, Object>>> map : Arrays.asList(collections, orders)) {
                for (List<Map<String, Object>> records : map.values()) {
                    for (Map<String, Object> record : records) {
                        if (record.get("order_no").equals(orderNo) && "waiting".equals(record.get("state"))) {
                            String query = exchange.getRequestURI().getQuery();
                            record.put("pay_type", query != null && query.contains("by=alipay") ? "支付宝" : "微信");
                            record.put("state", "paid");
                            page = "支付成功";
                        } else if (record.get("order_no").equals(orderNo)) {
                            page = "paid".equals(record.get("state")) ? "订单已支付" : "无法支付";
                        }
                    }
                }
            }
        }
        StubServer.send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>" + page + "</h1></body></html>");
    }

    /** The shop's collection QR image (qr/<user id>.png). */
    private void qr(HttpExchange exchange) throws IOException {
        String userId = exchange.getRequestURI().getPath().replaceAll("^/qr/|\\.png$", "");
        try {
            StubServer.send(exchange, 200, "image/png", StubServer.png(StubServer.qr(server.url() + "pay/shop/" + userId)));
        } catch (Exception e) {
            StubServer.send(exchange, 500, "text/plain", e.toString());
        }
    }
}
