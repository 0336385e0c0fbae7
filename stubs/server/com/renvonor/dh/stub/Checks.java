/* Stand-in server: each merchant's stock checks of its goods (Goods: categories, items, stock), with counts, gains and losses, submit, and confirm, which sets the items' stock; part of the stand-in only. */
package com.renvonor.dh.stub;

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

    /** One counted goods item: the stock on record and the item's price when counted, and the quantity found. */
    static class Count {
        final Map<String, Object> item;
        final int stock;
        final double price;
        final int real;

        Count(Map<String, Object> item, int real) {
            this.item = item;
            this.stock = ((Number) item.get("last_amount")).intValue();
            this.price = Double.parseDouble((String) item.get("cost"));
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

    private final Goods goods;
    private final Map<String, List<Check>> shops = new HashMap<>();

    public Checks(StubServer server, Goods goods) {
        this.goods = goods;
        server.on("checkList", this::checkList);
        server.on("getCheckData", this::getCheckData);
        server.on("getCheckDetail", this::getCheckDetail);
        server.on("getCheckClass", this::getCheckClass);
        server.on("getCheckGoods", this::getCheckGoods);
        server.on("confirmCheck", this::confirmCheck);
        server.on("createCheck", this::createCheck);
        server.on("commitCheck", this::commitCheck);
        // a shop that starts with goods has counted them in twelve past weekly checks (all counts matching), the last one still to confirm
        for (StubServer.Merchant merchant : server.merchants) {
            for (int i = 0; i < 12 && goods.hasGoods(merchant); i++) {
                String day = LocalDate.of(2024, 1, 2).plusDays(7 * i).toString();
                Check check = newCheck(merchant, day + " 10:00:00");
                for (Map<String, Object> item : goods.items(merchant)) {
                    check.counts.put(id(item), new Count(item, ((Number) item.get("last_amount")).intValue()));
                }
                check.status = i == 11 ? 1 : 2;
                check.affirm_time = day + " 18:00:00";
            }
        }
    }

    private List<Check> checks(StubServer.Merchant merchant) {
        return shops.computeIfAbsent(merchant.user_id, id -> new ArrayList<>());
    }

    private static int id(Map<String, Object> item) {
        return ((Number) item.get("goods_id")).intValue();
    }

    /** The goods of one category a check covers: while it is counted, the merchant's goods; once submitted, those it counted. */
    private List<Map<String, Object>> covered(Check check, StubServer.Merchant merchant, Object classId) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : goods.items(merchant)) {
            if (item.get("class_id").equals(classId) && (check.status == 0 || check.counts.containsKey(id(item)))) {
                items.add(item);
            }
        }
        return items;
    }

    private Check newCheck(StubServer.Merchant merchant, String time) {
        Check check = new Check();
        check.id = checks(merchant).size() + 1;
        check.pd_time = time;
        check.pd_no = "PD" + time.substring(0, 10).replace("-", "") + String.format("%04d", check.id);
        checks(merchant).add(check);
        return check;
    }

    private Check check(StubServer.Merchant merchant, Map<String, String> form) {
        for (Check check : checks(merchant)) {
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
                upMoney += count.diff() * count.price;
            } else {
                low -= count.diff();
                lowMoney -= count.diff() * count.price;
            }
        }
        Map<String, Object> totals = new LinkedHashMap<>();
        totals.put("profit_number", up);
        totals.put("profit_amount", money(upMoney));
        totals.put("loss_number", low);
        totals.put("loss_amount", money(lowMoney));
        return totals;
    }

    private Map<String, Object> checkList(Map<String, String> form, StubServer.Merchant merchant) {
        String start = form.getOrDefault("start_time", "");
        String end = form.getOrDefault("end_time", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Check> checks = checks(merchant);
        for (int i = checks.size() - 1; i >= 0; i--) {
            Check check = checks.get(i);
            String day = check.pd_time.substring(0, 10);
            if ((!start.isEmpty() && day.compareTo(start) < 0) || (!end.isEmpty() && day.compareTo(end) > 0)) {
                continue;
            }
            Map<String, Object> row = totals(check);
            row.put("profit_amount", StubServer.money((Double) row.get("profit_amount")));
            row.put("loss_amount", StubServer.money((Double) row.get("loss_amount")));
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
    private Map<String, Object> getCheckData(Map<String, String> form, StubServer.Merchant merchant) {
        for (Check check : checks(merchant)) {
            if (check.status == 0) {
                return header(check, merchant);
            }
        }
        return header(newCheck(merchant, now()), merchant);
    }

    private Map<String, Object> getCheckDetail(Map<String, String> form, StubServer.Merchant merchant) {
        Check check = check(merchant, form);
        return check == null ? StubServer.fail("盘点单不存在") : header(check, merchant);
    }

    /** The categories of the goods the check covers, each with the number of those it has not counted yet. */
    private Map<String, Object> getCheckClass(Map<String, String> form, StubServer.Merchant merchant) {
        Check check = check(merchant, form);
        if (check == null) {
            return StubServer.fail("盘点单不存在");
        }
        List<Map<String, Object>> classes = new ArrayList<>();
        for (Map<String, Object> category : goods.classes(merchant)) {
            List<Map<String, Object>> items = covered(check, merchant, category.get("class_id"));
            int unchecked = 0;
            for (Map<String, Object> item : items) {
                unchecked += check.counts.containsKey(id(item)) ? 0 : 1;
            }
            if (check.status == 0 || !items.isEmpty()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", category.get("class_id"));
                row.put("name", category.get("class_name"));
                row.put("count", unchecked);
                classes.add(row);
            }
        }
        return StubServer.ok(classes);
    }

    /** One page of a category's goods in the check, each with its count (status -1 not counted yet). */
    private Map<String, Object> getCheckGoods(Map<String, String> form, StubServer.Merchant merchant) {
        Check check = check(merchant, form);
        if (check == null) {
            return StubServer.fail("盘点单不存在");
        }
        for (Map<String, Object> category : goods.classes(merchant)) {
            if (!String.valueOf(category.get("class_id")).equals(form.get("class_id"))) {
                continue;
            }
            List<Map<String, Object>> items = covered(check, merchant, category.get("class_id"));
            int page = Integer.parseInt(form.get("page"));
            int from = Math.min(page * GOODS_PAGE, items.size());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> item : items.subList(from, Math.min(from + GOODS_PAGE, items.size()))) {
                Count count = check.counts.get(id(item));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("goods_id", item.get("goods_id"));
                row.put("title", item.get("title"));
                row.put("bar_code", item.get("bar_code"));
                row.put("image", goods.address((String) item.get("image")));
                row.put("last_amount", count == null ? item.get("last_amount") : count.stock);
                row.put("status", count == null ? -1 : count.diff() > 0 ? 1 : count.diff() < 0 ? 2 : 0);
                row.put("real_number", count == null ? 0 : count.real);
                row.put("amount", count == null ? 0 : money(Math.abs(count.diff()) * count.price));
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("count", items.size());
            return StubServer.ok(data);
        }
        return StubServer.fail("分类不存在");
    }

    /** Records the quantity found for one goods; answers its surplus or shortage and the check's totals. */
    private Map<String, Object> confirmCheck(Map<String, String> form, StubServer.Merchant merchant) {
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
        Map<String, Object> item = goods.find(merchant, Integer.parseInt(form.get("goods_id")));
        if (item == null) {
            return StubServer.fail("商品不存在");
        }
        Count count = new Count(item, real);
        check.counts.put(id(item), count);
        Map<String, Object> totals = totals(check);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", count.diff() > 0 ? 1 : count.diff() < 0 ? 2 : 0);
        data.put("profit_number", Math.max(count.diff(), 0));
        data.put("profit_amount", money(Math.max(count.diff(), 0) * count.price));
        data.put("loss_number", Math.max(-count.diff(), 0));
        data.put("loss_amount", money(Math.max(-count.diff(), 0) * count.price));
        data.put("total_profit_number", totals.get("profit_number"));
        data.put("total_profit_amount", totals.get("profit_amount"));
        data.put("total_loss_number", totals.get("loss_number"));
        data.put("total_loss_amount", totals.get("loss_amount"));
        return StubServer.ok(data);
    }

    /** Submits a fully counted check for confirmation, with its remark; the totals are the server's own. */
    private Map<String, Object> createCheck(Map<String, String> form, StubServer.Merchant merchant) {
        Check check = check(merchant, form);
        if (check == null || check.status != 0) {
            return StubServer.fail("盘点单不存在或已提交");
        }
        for (Map<String, Object> item : goods.items(merchant)) {
            if (!check.counts.containsKey(id(item))) {
                return StubServer.fail("还有未盘点商品，请继续盘点");
            }
        }
        check.status = 1;
        check.abs = form.getOrDefault("abs", "");
        check.affirm_time = now();
        return StubServer.ok("");
    }

    /** Confirms a submitted check: each goods item it counted takes the counted quantity as its stock. */
    private Map<String, Object> commitCheck(Map<String, String> form, StubServer.Merchant merchant) {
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
            count.item.put("last_amount", count.real);
        }
        return StubServer.ok("");
    }
}
