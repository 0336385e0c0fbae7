/* Stand-in server: the raw-material catalogue a merchant buys from, and each merchant's purchase orders. */
package com.renvonor.dh.stub;

import static com.renvonor.dh.stub.StubServer.money;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Procurement {
    public static class Category {
        public int id;
        public String title;
        public List<Good> goods;
    }

    public static class Good {
        public int id;
        public String title;
        public String unit;
        public double price;
        public double old_price;
    }

    /** One line of a purchase order. */
    public static class Line {
        public String title;
        public String unit;
        public int num;
    }

    public static class Order {
        public String order_no;
        public String create_time;
        public String total;
        public String status;
        public List<Line> goods = new ArrayList<>();
    }

    private final List<Category> catalogue;
    private final Map<String, List<Order>> orders = new HashMap<>();
    private int serial;

    public Procurement(StubServer server) throws IOException {
        try (InputStream in = Procurement.class.getResourceAsStream("raw_goods.json")) {
            catalogue = StubServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<List<Category>>() { }.getType());
        }
        server.on("rawGoods", this::rawGoods);
        server.on("rawSettle", this::rawSettle);
        server.on("purchaseList", this::purchaseList);
    }

    private Map<String, Object> rawGoods(Map<String, String> form, StubServer.Merchant merchant) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", catalogue);
        return StubServer.ok(data);
    }

    private Good find(int id) {
        for (Category category : catalogue) {
            for (Good good : category.goods) {
                if (good.id == id) {
                    return good;
                }
            }
        }
        return null;
    }

    /** goods: [{"id": 101, "num": 2}, ...]; prices are the catalogue's, not the app's. */
    private Map<String, Object> rawSettle(Map<String, String> form, StubServer.Merchant merchant) {
        List<Map<String, Number>> cart = StubServer.GSON.fromJson(form.getOrDefault("goods", "[]"),
                new TypeToken<List<Map<String, Number>>>() { }.getType());
        Order order = new Order();
        double total = 0;
        for (Map<String, Number> item : cart) {
            Good good = find(item.get("id").intValue());
            int num = item.get("num").intValue();
            if (good == null || num <= 0) {
                return StubServer.fail("商品不存在或数量有误");
            }
            Line line = new Line();
            line.title = good.title;
            line.unit = good.unit;
            line.num = num;
            order.goods.add(line);
            total += good.price * num;
        }
        if (order.goods.isEmpty()) {
            return StubServer.fail("请选择采购商品");
        }
        Date now = new Date();
        order.order_no = "CG" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", ++serial);
        order.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
        order.total = money(total);
        order.status = "待发货";
        orders.computeIfAbsent(merchant.user_id, k -> new ArrayList<>()).add(0, order);
        return StubServer.ok(order);
    }

    /** Newest first; keyword matches the order number or a goods name; start/end are days (yyyy-MM-dd), both inclusive. */
    private Map<String, Object> purchaseList(Map<String, String> form, StubServer.Merchant merchant) {
        int page = Integer.parseInt(form.get("page"));
        int size = Integer.parseInt(form.get("size"));
        String keyword = form.getOrDefault("keyword", "");
        String start = form.getOrDefault("start", "");
        String end = form.getOrDefault("end", "");
        List<Order> found = new ArrayList<>();
        for (Order order : orders.getOrDefault(merchant.user_id, new ArrayList<>())) {
            String day = order.create_time.substring(0, 10);
            if (!start.isEmpty() && day.compareTo(start) < 0 || !end.isEmpty() && day.compareTo(end) > 0) {
                continue;
            }
            boolean match = keyword.isEmpty() || order.order_no.contains(keyword);
            for (Line line : order.goods) {
                match |= line.title.contains(keyword);
            }
            if (match) {
                found.add(order);
            }
        }
        return StubServer.page(found, page, size);
    }
}
