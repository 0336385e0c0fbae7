/* Stand-in server: each merchant's stock by category and its stock checks (counts, gains and losses, submit, confirm); part of the stand-in only. */
package com.renvonor.dh.stub;

import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Checks {
    private static final int LIST_PAGE = 10;
    private static final int GOODS_PAGE = 5;

    static class Category {
        int id;
        String name;
        List<Goods> goods;
    }

    static class Goods {
        int goods_id;
        String title;
        String bar_code;
        String image;
        int stock;
        double price;
    }

    /** One counted goods: the stock on record when counted and the quantity found. */
    static class Count {
        final Goods goods;
        final int stock;
        final int real;

        Count(Goods goods, int stock, int real) {
            this.goods = goods;
            this.stock = stock;
            this.real = real;
        }

        int diff() {
            return real - stock;
        }
    }

    /** A stock check: status 0 counting, 1 submitted (to confirm), 2 confirmed. */
    static class Check {
        int id;
        String pd_no;
        String pd_time;
        int status;
        String abs = "";
        String remark = "";
        String affirm_time = "";
        final Map<Integer, Count> counts = new LinkedHashMap<>();
    }

    static class Shop {
        List<Category> stock;
        final List<Check> checks = new ArrayList<>();
    }

    private final Map<String, Shop> shops = new HashMap<>();

    public Checks(StubServer server) {
        server.on("checkList", this::checkList);
        server.on("getCheckData", this::getCheckData);
        server.on("getCheckDetail", this::getCheckDetail);
        server.on("getCheckClass", this::getCheckClass);
        server.on("getCheckGoods", this::getCheckGoods);
        server.on("confirmCheck", this::confirmCheck);
        server.on("createCheck", this::createCheck);
        server.on("commitCheck", this::commitCheck);
    }

    /** The merchant's shop: the seed stock, and twelve past weekly checks (all counts matching), the last one still to confirm. */
    private Shop shop(StubServer.Merchant merchant) throws Exception {
        Shop shop = shops.get(merchant.user_id);
        if (shop == null) {
            shop = new Shop();
            try (InputStream in = Checks.class.getResourceAsStream("checks.json")) {
                shop.stock = StubServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<List<Category>>() { }.getType());
            }
            for (int i = 0; i < 12; i++) {
                String day = LocalDate.of(2024, 1, 2).plusDays(7 * i).toString();
                Check check = newCheck(shop, day + " 10:00:00");
                for (Category category : shop.stock) {
                    for (Goods goods : category.goods) {
                        check.counts.put(goods.goods_id, new Count(goods, goods.stock, goods.stock));
                    }
                }
                check.status = i == 11 ? 1 : 2;
                check.affirm_time = day + " 18:00:00";
            }
            shops.put(merchant.user_id, shop);
        }
        return shop;
    }

    private Check newCheck(Shop shop, String time) {
        Check check = new Check();
        check.id = shop.checks.size() + 1;
        check.pd_time = time;
        check.pd_no = "PD" + time.substring(0, 10).replace("-", "") + String.format("%04d", check.id);
        shop.checks.add(check);
        return check;
    }

    private Check check(StubServer.Merchant merchant, Map<String, String> form) throws Exception {
        for (Check check : shop(merchant).checks) {
            if ((check.id + "").equals(form.get("check_id"))) {
                return check;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** Surplus and shortage of a check, summed over its counts: profit_number, profit_amount, loss_number, loss_amount. */
    private static Map<String, Object> totals(Check check) {
        int up = 0, low = 0;
        double upMoney = 0, lowMoney = 0;
        for (Count count : check.counts.values()) {
            if (count.diff() > 0) {
                up += count.diff();
                upMoney += count.diff() * count.goods.price;
            } else {
                low -= count.diff();
                lowMoney -= count.diff() * count.goods.price;
            }
        }
        Map<String, Object> totals = new LinkedHashMap<>();
        totals.put("profit_number", up);
        totals.put("profit_amount", money(upMoney));
        totals.put("loss_number", low);
        totals.put("loss_amount", money(lowMoney));
        return totals;
    }

    private Map<String, Object> checkList(Map<String, String> form, StubServer.Merchant merchant) throws Exception {
        String start = form.getOrDefault("start_time", "");
        String end = form.getOrDefault("end_time", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Check> checks = shop(merchant).checks;
        for (int i = checks.size() - 1; i >= 0; i--) {
            Check check = checks.get(i);
            String day = check.pd_time.substring(0, 10);
            if ((!start.isEmpty() && day.compareTo(start) < 0) || (!end.isEmpty() && day.compareTo(end) > 0)) {
                continue;
            }
            Map<String, Object> row = totals(check);
            row.put("profit_amount", String.format("%.2f", (Double) row.get("profit_amount")));
            row.put("loss_amount", String.format("%.2f", (Double) row.get("loss_amount")));
            row.put("sa_id", check.id);
            row.put("pd_no", check.pd_no);
            row.put("pd_time", check.pd_time);
            row.put("name", merchant.car_name);
            row.put("carname", merchant.car_name);
            row.put("pd_mobile", merchant.account);
            row.put("status", check.status);
            row.put("abs", check.abs);
            row.put("remark", check.remark);
            row.put("affirm_time", check.affirm_time);
            rows.add(row);
        }
        int page = Integer.parseInt(form.get("page"));
        int from = Math.min(page * LIST_PAGE, rows.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows.subList(from, Math.min(from + LIST_PAGE, rows.size())));
        data.put("page", page);
        data.put("count", rows.size());
        return StubServer.ok(data);
    }

    private Map<String, Object> header(Check check, StubServer.Merchant merchant) {
        Map<String, Object> data = totals(check);
        data.put("id", check.id + "");
        data.put("pd_no", check.pd_no);
        data.put("pd_name", merchant.car_name);
        data.put("name", merchant.car_name);
        data.put("pd_mobile", merchant.account);
        data.put("abs", check.abs);
        return StubServer.ok(data);
    }

    /** The check being counted, or a new one when none is open. */
    private Map<String, Object> getCheckData(Map<String, String> form, StubServer.Merchant merchant) throws Exception {
        Shop shop = shop(merchant);
        for (Check check : shop.checks) {
            if (check.status == 0) {
                return header(check, merchant);
            }
        }
        return header(newCheck(shop, now()), merchant);
    }

    private Map<String, Object> getCheckDetail(Map<String, String> form, StubServer.Merchant merchant) throws Exception {
        Check check = check(merchant, form);
        return check == null ? StubServer.fail("盘点单不存在") : header(check, merchant);
    }

    /** The categories, each with the number of its goods the check has not counted yet. */
    private Map<String, Object> getCheckClass(Map<String, String> form, StubServer.Merchant merchant) throws Exception {
        Check check = check(merchant, form);
        if (check == null) {
            return StubServer.fail("盘点单不存在");
        }
        List<Map<String, Object>> classes = new ArrayList<>();
        for (Category category : shop(merchant).stock) {
            int unchecked = 0;
            for (Goods goods : category.goods) {
                unchecked += check.counts.containsKey(goods.goods_id) ? 0 : 1;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", category.id);
            row.put("name", category.name);
            row.put("count", unchecked);
            classes.add(row);
        }
        return StubServer.ok(classes);
    }

    /** One page of a category's goods, each with its count in the check (status -1 not counted yet). */
    private Map<String, Object> getCheckGoods(Map<String, String> form, StubServer.Merchant merchant) throws Exception {
        Check check = check(merchant, form);
        if (check == null) {
            return StubServer.fail("盘点单不存在");
        }
        for (Category category : shop(merchant).stock) {
            if (!(category.id + "").equals(form.get("class_id"))) {
                continue;
            }
            int page = Integer.parseInt(form.get("page"));
            int from = Math.min(page * GOODS_PAGE, category.goods.size());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Goods goods : category.goods.subList(from, Math.min(from + GOODS_PAGE, category.goods.size()))) {
                Count count = check.counts.get(goods.goods_id);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("goods_id", goods.goods_id);
                row.put("title", goods.title);
                row.put("bar_code", goods.bar_code);
                row.put("image", goods.image);
                row.put("last_amount", count == null ? goods.stock : count.stock);
                row.put("status", count == null ? -1 : count.diff() > 0 ? 1 : count.diff() < 0 ? 2 : 0);
                row.put("real_number", count == null ? 0 : count.real);
                row.put("amount", count == null ? 0 : money(Math.abs(count.diff()) * goods.price));
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("count", category.goods.size());
            return StubServer.ok(data);
        }
        return StubServer.fail("分类不存在");
    }

    /** Records the quantity found for one goods; answers its surplus or shortage and the check's totals. */
    private Map<String, Object> confirmCheck(Map<String, String> form, StubServer.Merchant merchant) throws Exception {
        Check check = check(merchant, form);
        if (check == null || check.status != 0) {
            return StubServer.fail("盘点单不存在或已提交");
        }
        int real;
        try {
            real = Integer.parseInt(form.get("real_number"));
        } catch (NumberFormatException e) {
            real = -1;
        }
        if (real < 0) {
            return StubServer.fail("盘点数有误");
        }
        for (Category category : shop(merchant).stock) {
            for (Goods goods : category.goods) {
                if ((goods.goods_id + "").equals(form.get("goods_id"))) {
                    Count count = new Count(goods, goods.stock, real);
                    check.counts.put(goods.goods_id, count);
                    Map<String, Object> totals = totals(check);
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("type", count.diff() > 0 ? 1 : count.diff() < 0 ? 2 : 0);
                    data.put("profit_number", Math.max(count.diff(), 0));
                    data.put("profit_amount", money(Math.max(count.diff(), 0) * goods.price));
                    data.put("loss_number", Math.max(-count.diff(), 0));
                    data.put("loss_amount", money(Math.max(-count.diff(), 0) * goods.price));
                    data.put("total_profit_number", totals.get("profit_number"));
                    data.put("total_profit_amount", totals.get("profit_amount"));
                    data.put("total_loss_number", totals.get("loss_number"));
                    data.put("total_loss_amount", totals.get("loss_amount"));
                    return StubServer.ok(data);
                }
            }
        }
        return StubServer.fail("商品不存在");
    }

    /** Submits a fully counted check for confirmation, with its remark; the totals are the server's own. */
    private Map<String, Object> createCheck(Map<String, String> form, StubServer.Merchant merchant) throws Exception {
        Check check = check(merchant, form);
        if (check == null || check.status != 0) {
            return StubServer.fail("盘点单不存在或已提交");
        }
        for (Category category : shop(merchant).stock) {
            for (Goods goods : category.goods) {
                if (!check.counts.containsKey(goods.goods_id)) {
                    return StubServer.fail("还有未盘点商品，请继续盘点");
                }
            }
        }
        check.status = 1;
        check.abs = form.getOrDefault("abs", "");
        check.affirm_time = now();
        return StubServer.ok("");
    }

    /** Confirms a submitted check: the stock takes the counted quantities. */
    private Map<String, Object> commitCheck(Map<String, String> form, StubServer.Merchant merchant) throws Exception {
        Check check = check(merchant, form);
        if (check == null || check.status != 1) {
            return StubServer.fail("盘点单不是待确认状态");
        }
        check.status = 2;
        check.remark = form.getOrDefault("remark", "");
        if (!form.getOrDefault("affirm_time", "").isEmpty()) {
            check.affirm_time = form.get("affirm_time");
        }
        for (Count count : check.counts.values()) {
            count.goods.stock = count.real;
        }
        return StubServer.ok("");
    }
}
