/* Stand-in server: each merchant's orders as customers place them and as the merchant moves them on (accept, guest arrived, hand out or settle, refuse, refund), its automatic order-taking flag, the lists, details and refunds of the collections (cash and direct payments) that Payments keeps, and the takings (paid orders and collections) that the figures and the account are made of. Part of the stand-in backend, not of the app. */
package com.renvonor.dh.stub;

import static com.renvonor.dh.stub.StubServer.money;

import com.renvonor.dh.stub.StubServer.Merchant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Orders {
    /** Order states: waiting to be accepted, accepted, reservation guest arrived, done, refused. */
    public static final int WAITING = 1, ACCEPTED = 2, ARRIVED = 3, DONE = 4, REFUSED = 5;
    private static final Map<StubServer, Orders> BY_SERVER = new HashMap<>();
    private static final Map<String, String> TYPE_NAMES = new HashMap<>();

    static {
        TYPE_NAMES.put("0", "到店自取");
        TYPE_NAMES.put("1", "外卖配送");
        TYPE_NAMES.put("3", "预约就餐");
        TYPE_NAMES.put("4", "立即就餐");
        TYPE_NAMES.put("6", "立即自提");
        TYPE_NAMES.put("7", "预约自提");
    }

    /** An order. type: 1 dine-in, 2 pick-up, 3 delivery, 0 supermarket; order_type: the kind within it. */
    public static class Order {
        public int order_id;
        public int type;
        public String order_type;
        public String order_no;
        public String order_code;
        public String pay_status;
        public String content = "";
        public String buyer_name = "顾客";
        public String mobile = "13900000000";
        public String buyer_address = "";
        public String channel = "小程序";
        public int status = WAITING;
        public String reason = "";
        public boolean refund;
        public long createtime = System.currentTimeMillis() / 1000;
        public Map<String, String> arr = new LinkedHashMap<>();
        public List<Goods> goods = new ArrayList<>();
    }

    public static class Goods {
        public String title;
        public String spec = "";
        public double price;
        public int amount;

        public Goods(String title, double price, int amount) {
            this.title = title;
            this.price = price;
            this.amount = amount;
        }
    }

    /** A sum the merchant has taken: a paid order (panel or cashier) or a paid collection, at its time (yyyy-MM-dd HH:mm:ss). */
    public static class Taking {
        public final String time;
        public final double money;
        public final boolean order;

        Taking(String time, double money, boolean order) {
            this.time = time;
            this.money = money;
            this.order = order;
        }
    }

    private static class Shop {
        final List<Order> orders = new ArrayList<>();
        boolean auto;
    }

    private final StubServer server;
    private final Payments payments;
    private final Map<String, Shop> shops = new HashMap<>();
    private int nextId = 1001;

    public Orders(StubServer server, Payments payments) {
        this.server = server;
        this.payments = payments;
        BY_SERVER.put(server, this);
        server.on("panelOrders", this::panelOrders);
        server.on("orderConfirm", this::orderConfirm);
        server.on("sureArrive", this::sureArrive);
        server.on("orderConfirm2", this::orderConfirm2);
        server.on("orderReject", this::orderReject);
        server.on("getAuto", this::getAuto);
        server.on("setAuto", this::setAuto);
        server.on("orderSend", this::orderSend);
        server.on("orderDetails", this::orderDetails);
        server.on("applyRefund", this::applyRefund);
        server.on("cashOrder", (form, merchant) -> collections(form, merchant, true));
        server.on("justPayOrders", (form, merchant) -> collections(form, merchant, false));
        server.on("justPayOrderDetails", this::justPayOrderDetails);
        server.on("applyRefund2", this::applyRefund2);
        // the first merchant starts with a few orders waiting: a table reservation, a pick-up and a delivery
        place("1", 1, "3", false);
        place("1", 2, "6", true);
        place("1", 3, "1", true);
        // and, done and paid on each of the three days before, a table of ten, twenty and thirty dishes
        for (int day = 1; day <= 3; day++) {
            Order done = place("1", 1, "4", true);
            done.status = DONE;
            done.createtime -= day * 24 * 3600;
            done.goods.get(0).amount = 10 * day;
        }
    }

    public static Orders of(StubServer server) {
        return BY_SERVER.get(server);
    }

    private Shop shop(String userId) {
        Shop shop = shops.get(userId);
        if (shop == null) {
            shop = new Shop();
            shops.put(userId, shop);
        }
        return shop;
    }

    /**
     * A customer places an order: one dish, with a table or reservation for dining in and picking
     * up, an address for delivery. With automatic taking on, it is accepted at once.
     */
    public synchronized Order place(String userId, int type, String orderType, boolean paid) {
        Order order = new Order();
        order.order_id = nextId++;
        order.type = type;
        order.order_type = orderType;
        order.order_no = "DH" + order.order_id;
        order.order_code = "A" + order.order_id;
        order.pay_status = paid ? "2" : "1";
        order.goods.add(new Goods("招牌炒饭", 18, 1));
        if (type == 3) {
            order.buyer_address = "幸福路1号";
        } else if (type != 0) {
            order.arr.put("nickname", "张先生");
            order.arr.put("reserve_time", "12:30");
            order.arr.put("desk", "A区");
            order.arr.put("number", "3号桌");
            order.arr.put("tableware", "2份");
        }
        Shop shop = shop(userId);
        if (shop.auto) {
            order.status = ACCEPTED;
        }
        shop.orders.add(order);
        return order;
    }

    /** What the server pushes to the merchant's devices when the order comes in (a JPush custom message). */
    public synchronized String push(String userId, Order order) {
        Map<String, Object> message = receipt(userId, order);
        message.put("type", "order");
        message.put("is_auto", order.status == ACCEPTED ? 1 : 0);
        return StubServer.GSON.toJson(message);
    }

    /** What the merchant has taken: its paid orders, panel (refused and refunded ones left out) and cashier, and its paid collections (refunded ones left out). */
    public synchronized List<Taking> takings(Merchant merchant) {
        List<Taking> takings = new ArrayList<>();
        for (Order order : shop(merchant.user_id).orders) {
            if ("2".equals(order.pay_status) && order.status != REFUSED && !order.refund) {
                takings.add(new Taking(time(order.createtime, "yyyy-MM-dd HH:mm:ss"), total(order), true));
            }
        }
        List<List<Map<String, Object>>> records = Arrays.asList(payments.orders(merchant), payments.collections(merchant));
        for (int kind = 0; kind < records.size(); kind++) {
            for (Map<String, Object> record : records.get(kind)) {
                if ("paid".equals(record.get("state")) && !refunded(record)) {
                    takings.add(new Taking((String) record.get("create_time"), (Double) record.get("money"), kind == 0));
                }
            }
        }
        return takings;
    }

    public synchronized boolean isAuto(String userId) {
        return shop(userId).auto;
    }

    private Order find(Merchant merchant, Map<String, String> form) {
        int id = Integer.parseInt(form.get("order_id"));
        for (Order order : shop(merchant.user_id).orders) {
            if (order.order_id == id) {
                return order;
            }
        }
        return null;
    }

    private static double total(Order order) {
        double total = 0;
        for (Goods goods : order.goods) {
            total += goods.price * goods.amount;
        }
        return total;
    }

    private static String time(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    /** The order as its receipt prints it (the app's OrderConfirmData). */
    private Map<String, Object> receipt(String userId, Order order) {
        List<Map<String, Object>> lines = new ArrayList<>();
        int count = 0;
        for (Goods goods : order.goods) {
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("title", goods.title);
            line.put("spec", goods.spec);
            line.put("price", goods.price);
            line.put("amount", goods.amount);
            line.put("money", goods.price * goods.amount);
            lines.add(line);
            count += goods.amount;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("order_type", order.order_type);
        info.put("order_no", order.order_no);
        info.put("order_code", order.order_code);
        info.put("pay_price", money(total(order)));
        info.put("pay_status", order.pay_status);
        info.put("content", order.content);
        info.put("buyer_address", order.buyer_address);
        info.put("buyer_name", order.buyer_name);
        info.put("phone", order.mobile);
        info.put("num", "" + count);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("order_list", lines);
        item.put("order_info", info);
        item.put("arr", order.arr);
        Map<String, Object> car = new LinkedHashMap<>();
        for (Merchant merchant : server.merchants) {
            if (merchant.user_id.equals(userId)) {
                car.put("car_name", merchant.car_name);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_info", Collections.singletonList(item));
        data.put("car_info", car);
        return data;
    }

    private synchronized Map<String, Object> panelOrders(Map<String, String> form, Merchant merchant) {
        int type = Integer.parseInt(form.get("type"));
        String code = form.containsKey("code") ? form.get("code") : "";
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order order : shop(merchant.user_id).orders) {
            if (order.type == type && order.status <= ARRIVED
                    && (code.isEmpty() || code.equals(order.order_code) || code.equals(order.order_no))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("order_id", order.order_id);
                row.put("type", order.type);
                row.put("order_type", order.order_type);
                row.put("order_type_str", TYPE_NAMES.get(order.order_type));
                row.put("pay_status", order.pay_status);
                row.put("status", order.status);
                row.put("order_no", order.order_no);
                row.put("order_code", order.order_code);
                row.put("pay_price", money(total(order)));
                row.put("buyer_name", order.buyer_name);
                row.put("mobile", order.mobile);
                row.put("buyer_address", order.buyer_address);
                row.put("content", order.content);
                StringBuilder goods = new StringBuilder();
                for (Goods line : order.goods) {
                    goods.append(goods.length() == 0 ? "" : "，").append(line.title).append("×").append(line.amount);
                }
                row.put("goods", goods.toString());
                rows.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orders", rows);
        return StubServer.ok(data);
    }

    private synchronized Map<String, Object> orderConfirm(Map<String, String> form, Merchant merchant) {
        Order order = find(merchant, form);
        if (order == null || order.status != WAITING) {
            return StubServer.fail(order == null ? "订单不存在" : "订单已处理");
        }
        order.status = ACCEPTED;
        return StubServer.ok(receipt(merchant.user_id, order));
    }

    private synchronized Map<String, Object> sureArrive(Map<String, String> form, Merchant merchant) {
        Order order = find(merchant, form);
        if (order == null || order.status != ACCEPTED || !"3".equals(order.order_type)) {
            return StubServer.fail(order == null ? "订单不存在" : "订单不是待到店的预约");
        }
        order.status = ARRIVED;
        return StubServer.ok(receipt(merchant.user_id, order));
    }

    /** Hands the order out; an unpaid one is settled, the guest having paid on the spot. */
    private synchronized Map<String, Object> orderConfirm2(Map<String, String> form, Merchant merchant) {
        Order order = find(merchant, form);
        if (order == null || (order.status != ACCEPTED && order.status != ARRIVED)) {
            return StubServer.fail(order == null ? "订单不存在" : "订单未接单或已完成");
        }
        order.status = DONE;
        order.pay_status = "2";
        return StubServer.ok("");
    }

    private synchronized Map<String, Object> orderReject(Map<String, String> form, Merchant merchant) {
        Order order = find(merchant, form);
        String reason = form.get("reason");
        if (order == null || order.status != WAITING) {
            return StubServer.fail(order == null ? "订单不存在" : "订单已处理");
        }
        if (reason == null || reason.isEmpty()) {
            return StubServer.fail("请输入拒单理由");
        }
        order.status = REFUSED;
        order.reason = reason;
        return StubServer.ok("");
    }

    private synchronized Map<String, Object> getAuto(Map<String, String> form, Merchant merchant) {
        return StubServer.ok(shop(merchant.user_id).auto ? 1 : 0);
    }

    private synchronized Map<String, Object> setAuto(Map<String, String> form, Merchant merchant) {
        String state = form.get("state");
        if (!"1".equals(state) && !"0".equals(state)) {
            return StubServer.fail("参数错误");
        }
        shop(merchant.user_id).auto = "1".equals(state);
        return StubServer.ok("");
    }

    /** One page (page 1 first) of rows, newest first, and whether more follow. */
    private static Map<String, Object> page(Map<String, String> form, List<Map<String, Object>> rows) {
        Collections.reverse(rows);
        return StubServer.page(rows, Integer.parseInt(form.get("page")), Integer.parseInt(form.get("page_size")));
    }

    private static String state(Order order) {
        String[] names = {"", "待接单", "已接单", "已到店", "已完成", "已拒单"};
        return order.refund ? "退款中" : names[order.status];
    }

    /** The order management lists: one type's orders, by order number and a date range (days, both ends in). */
    private synchronized Map<String, Object> orderSend(Map<String, String> form, Merchant merchant) {
        int type = Integer.parseInt(form.get("type"));
        String keyword = form.containsKey("keyword") ? form.get("keyword") : "";
        String start = form.containsKey("start") ? form.get("start") : "";
        String end = form.containsKey("end") ? form.get("end") : "";
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order order : shop(merchant.user_id).orders) {
            String day = time(order.createtime, "yyyy-MM-dd");
            if (order.type == type && order.order_no.contains(keyword)
                    && (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("order_id", order.order_id);
                row.put("order_no", order.order_no);
                row.put("order_type", order.order_type);
                row.put("order_type_str", TYPE_NAMES.get(order.order_type));
                row.put("pay_price", money(total(order)));
                row.put("status", state(order));
                row.put("create_time", time(order.createtime, "yyyy-MM-dd HH:mm"));
                rows.add(row);
            }
        }
        return page(form, rows);
    }

    private synchronized Map<String, Object> orderDetails(Map<String, String> form, Merchant merchant) {
        Order order = find(merchant, form);
        if (order == null) {
            return StubServer.fail("订单不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("order_no", order.order_no);
        info.put("order_channel", order.channel);
        info.put("pay_price", money(total(order)));
        info.put("createtime", order.createtime);
        info.put("order_status", state(order));
        info.put("beizhu", order.content);
        info.put("order_type_str", TYPE_NAMES.get(order.order_type));
        info.put("tableware", order.arr.containsKey("tableware") ? order.arr.get("tableware") : "");
        info.put("arr", order.arr.isEmpty() ? null : order.arr);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Goods line : order.goods) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", line.title);
            row.put("spec", line.spec);
            row.put("price", money(line.price));
            row.put("amount", line.amount);
            goods.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order", info);
        data.put("goods", goods);
        return StubServer.ok(data);
    }

    private synchronized Map<String, Object> applyRefund(Map<String, String> form, Merchant merchant) {
        Order order = find(merchant, form);
        if (order == null || !"2".equals(order.pay_status)) {
            return StubServer.fail(order == null ? "订单不存在" : "订单未支付，无需退款");
        }
        if (order.refund) {
            return StubServer.reply(2, "退款申请已提交", "");
        }
        order.refund = true;
        return StubServer.ok("");
    }

    /** A paid collection of the merchant's: cash (pay type 现金) or direct (paid with a payment code or QR). */
    private Map<String, Object> findCollection(Merchant merchant, Map<String, String> form) {
        for (Map<String, Object> record : payments.collections(merchant)) {
            if (String.valueOf(record.get("id")).equals(form.get("order_id")) && "paid".equals(record.get("state"))) {
                return record;
            }
        }
        return null;
    }

    private static boolean refunded(Map<String, Object> record) {
        return Boolean.TRUE.equals(record.get("refund"));
    }

    /** Cash or direct collections, by order number. */
    private synchronized Map<String, Object> collections(Map<String, String> form, Merchant merchant, boolean cash) {
        String keyword = form.containsKey("keyword") ? form.get("keyword") : "";
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> record : payments.collections(merchant)) {
            if ("paid".equals(record.get("state")) && "现金".equals(record.get("pay_type")) == cash
                    && ((String) record.get("order_no")).contains(keyword)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("order_id", record.get("id"));
                row.put("order_no", record.get("order_no"));
                row.put("pay_price", money((Double) record.get("money")));
                row.put("create_time", record.get("create_time"));
                row.put("type", refunded(record) ? "退款中" : record.get("title"));
                rows.add(row);
            }
        }
        return page(form, rows);
    }

    private synchronized Map<String, Object> justPayOrderDetails(Map<String, String> form, Merchant merchant) throws Exception {
        Map<String, Object> record = findCollection(merchant, form);
        if (record == null || "现金".equals(record.get("pay_type"))) {
            return StubServer.fail("订单不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("order_no", record.get("order_no"));
        info.put("money", money((Double) record.get("money")));
        info.put("title", record.get("title"));
        info.put("pay_type", record.get("pay_type"));
        info.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String) record.get("create_time")).getTime() / 1000);
        info.put("status", refunded(record) ? "退款中" : "已支付");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order", info);
        return StubServer.ok(data);
    }

    private synchronized Map<String, Object> applyRefund2(Map<String, String> form, Merchant merchant) {
        Map<String, Object> record = findCollection(merchant, form);
        if (record == null) {
            return StubServer.fail("订单不存在");
        }
        if (refunded(record)) {
            return StubServer.reply(2, "退款申请已提交", "");
        }
        record.put("refund", true);
        return StubServer.ok("");
    }
}
