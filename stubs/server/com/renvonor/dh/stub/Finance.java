/* Stand-in server: each merchant's account ledger (each day's takings from the paid orders and collections Orders reports, the monthly management fee, withdrawals and their tax) and its sums. */
package com.renvonor.dh.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Finance {
    /** Takings are settled the day after (T+1); the management fee is taken on the 1st of each month. */
    static final String CYCLE = "T+1";
    static final double MANAGEMENT_FEE = 100;
    static final double TAX_RATE = 0.06;

    public static class Record {
        public String title;
        public String time;
        public String money;
        public String status;
        transient double amount;
        transient boolean takings;
        /** What the platform keeps of it: the management fee, or a withdrawal's tax. */
        transient double deducted;

        Record(String title, String time, double amount, boolean takings, String status) {
            this.title = title;
            this.time = time;
            this.amount = amount;
            this.takings = takings;
            this.money = (amount >= 0 ? "+" : "") + StubServer.money(amount);
            this.status = status;
        }
    }

    private final StubServer server;
    private final Shop shop;
    private final Map<String, List<Record>> withdrawals = new HashMap<>();

    public Finance(StubServer server, Shop shop) {
        this.server = server;
        this.shop = shop;
        server.on("financeInfo", this::financeInfo);
        server.on("financeList", this::financeList);
        server.on("applyDrawCash", this::applyDrawCash);
    }

    private static String day(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** Newest first: each day's takings (as of its last sum taken), this month's fee and the withdrawals. */
    private List<Record> ledger(StubServer.Merchant merchant) {
        List<Record> ledger = new ArrayList<>(withdrawals.computeIfAbsent(merchant.user_id, id -> new ArrayList<>()));
        Map<String, Record> days = new HashMap<>();
        for (Orders.Taking taking : Orders.of(server).takings(merchant)) {
            String day = taking.time.substring(0, 10);
            Record sum = days.get(day);
            days.put(day, new Record("营业收入", sum == null || taking.time.compareTo(sum.time) > 0 ? taking.time : sum.time,
                    (sum == null ? 0 : sum.amount) + taking.money, true, day.equals(day(0)) ? "待结算" : "已结算"));
        }
        ledger.addAll(days.values());
        String first = new SimpleDateFormat("yyyy-MM").format(new Date()) + "-01 00:00:00";
        Record fee = new Record("管理费", first, -MANAGEMENT_FEE, false, "已扣除");
        fee.deducted = MANAGEMENT_FEE;
        ledger.add(fee);
        ledger.sort((a, b) -> b.time.compareTo(a.time));
        return ledger;
    }

    private double balance(StubServer.Merchant merchant) {
        double sum = 0;
        for (Record record : ledger(merchant)) {
            sum += record.amount;
        }
        return sum;
    }

    /** The balance less today's takings, which are settled only tomorrow. */
    private double withdrawable(StubServer.Merchant merchant) {
        double sum = balance(merchant);
        for (Record record : ledger(merchant)) {
            if (record.takings && record.time.startsWith(day(0))) {
                sum -= record.amount;
            }
        }
        return Math.max(0, Math.round(sum * 100) / 100.0);
    }

    private Map<String, Object> financeInfo(Map<String, String> form, StubServer.Merchant merchant) {
        Shop.Profile profile = shop.profile(merchant);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("can_money", StubServer.money(withdrawable(merchant)));
        data.put("account_money", StubServer.money(balance(merchant)));
        data.put("cycle", CYCLE);
        data.put("mang_price", StubServer.money(MANAGEMENT_FEE));
        double deducted = 0;
        for (Record record : ledger(merchant)) {
            deducted += record.deducted;
        }
        data.put("deduction_data", StubServer.money(deducted));
        data.put("bank_num", profile.bank_num);
        data.put("bank_name", profile.bank_name);
        data.put("tax_rate", Math.round(TAX_RATE * 100) + "%");
        return StubServer.ok(data);
    }

    private Map<String, Object> financeList(Map<String, String> form, StubServer.Merchant merchant) {
        return StubServer.page(ledger(merchant), Integer.parseInt(form.get("page")), Integer.parseInt(form.get("size")));
    }

    /** A withdrawal of money (tax included) to the shop's bank card, waiting for review. */
    private Map<String, Object> applyDrawCash(Map<String, String> form, StubServer.Merchant merchant) {
        double money = Double.parseDouble(form.get("money"));
        Shop.Profile profile = shop.profile(merchant);
        if (profile.bank_num == null || profile.bank_num.isEmpty()) {
            return StubServer.fail("请先绑定银行卡");
        }
        if (money <= 0) {
            return StubServer.fail("提现金额须大于0");
        }
        if (money > withdrawable(merchant)) {
            return StubServer.fail("超出可提现金额");
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String card = profile.bank_num.substring(Math.max(0, profile.bank_num.length() - 4));
        Record withdrawal = new Record("提现至" + profile.bank_name + "(" + card + ") 税费" + StubServer.money(money * TAX_RATE),
                time, -money, false, "审核中");
        withdrawal.deducted = money * TAX_RATE;
        withdrawals.get(merchant.user_id).add(withdrawal);
        return StubServer.ok("");
    }
}
