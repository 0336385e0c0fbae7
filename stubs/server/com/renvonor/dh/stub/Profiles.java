/* Stand-in server: each merchant's own page (its shop from Shop, tier and expiry, the tier list with prices,
 * today's figures from the paid orders and collections the server keeps, whether a notice is unread), its notices
 * (notices.json; read once listed), log-out, account deletion and tier upgrades: a billing stand-in, so an upgrade's
 * payment page never pays and the tier stays as it is; also the shops' default avatar and mini-program QR images. */
package com.renvonor.dh.stub;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Profiles {
    /** The tiers: value (as car.v holds it), title, monthly price. */
    static final String[][] TIERS = {{"1", "基础版", "0"}, {"2", "专业版", "99"}, {"3", "企业版", "199"}};
    static class Profile {
        int car_id;
        String v = "1";
        String v_time = "长期有效";
    }

    /** A notice to a merchant, as the app reads it (Notice). */
    static class Notice {
        String title;
        String content;
        String time;
        transient boolean read;
    }

    private final StubServer server;
    private final Map<String, Profile> profiles = new HashMap<>();
    /** Each merchant's notices, newest first. */
    private final Map<String, List<Notice>> notices;
    private int upgradeSeq;

    public Profiles(StubServer server) throws IOException {
        this.server = server;
        try (InputStream in = Profiles.class.getResourceAsStream("notices.json")) {
            notices = StubServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<HashMap<String, List<Notice>>>() { }.getType());
        }
        server.on("noticeList", this::noticeList);
        server.on("userCenter", this::userCenter);
        server.on("loginOut", this::loginOut);
        server.on("logOff", this::logOff);
        server.on("upgradePay", this::upgradePay);
        server.handle("/shop/", this::image);
    }

    Profile profile(StubServer.Merchant merchant) {
        Profile profile = profiles.get(merchant.user_id);
        if (profile == null) {
            profile = new Profile();
            profile.car_id = Integer.parseInt(merchant.user_id);
            profiles.put(merchant.user_id, profile);
        }
        return profile;
    }

    private static boolean past(Profile profile) {
        return !profile.v.equals("1") && LocalDate.parse(profile.v_time).isBefore(LocalDate.now());
    }

    private String imageUrl(String kind, int carId) {
        return server.url() + "shop/" + kind + "/" + carId + ".png";
    }

    private Map<String, Object> userCenter(Map<String, String> form, StubServer.Merchant merchant) {
        Profile profile = profile(merchant);
        Shop.Profile shop = server.shop.profile(merchant);
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("car_id", profile.car_id);
        car.put("car_name", shop.car_name);
        car.put("car_avatar", shop.car_pic == null || shop.car_pic.isEmpty() ? imageUrl("avatar", profile.car_id)
                : server.url() + "uploads/" + shop.car_pic);
        car.put("qr", imageUrl("qr", profile.car_id));
        car.put("status", shop.status);
        car.put("send_status", shop.send_status);
        car.put("v", profile.v);
        car.put("v_time", profile.v_time);
        car.put("past", past(profile));

        List<Map<String, Object>> tiers = new ArrayList<>();
        for (String[] tier : TIERS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("val", tier[0]);
            item.put("title", tier[1]);
            item.put("price", tier[2]);
            tiers.add(item);
        }

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("car", car);
        data.put("car_vip", tiers);
        data.put("message", notices(merchant).stream().anyMatch(notice -> !notice.read));
        data.put("statistics", today(merchant));
        return StubServer.ok(data);
    }

    private List<Notice> notices(StubServer.Merchant merchant) {
        return notices.getOrDefault(merchant.user_id, new ArrayList<>());
    }

    /** The merchant's notices; once listed, they are read. */
    private Map<String, Object> noticeList(Map<String, String> form, StubServer.Merchant merchant) {
        for (Notice notice : notices(merchant)) {
            notice.read = true;
        }
        return StubServer.ok(notices(merchant));
    }

    /** Today's paid orders (panel and cashier) and the turnover of those and of today's paid collections. */
    private Map<String, Object> today(StubServer.Merchant merchant) {
        int num = 0;
        double money = 0;
        for (Orders.Taking taking : Orders.of(server).takings(merchant)) {
            if (taking.time.startsWith(LocalDate.now().toString())) {
                num += taking.order ? 1 : 0;
                money += taking.money;
            }
        }
        Map<String, Object> statistics = new LinkedHashMap<>();
        statistics.put("num", num);
        statistics.put("money", StubServer.money(money));
        return statistics;
    }

    private Map<String, Object> loginOut(Map<String, String> form, StubServer.Merchant merchant) {
        server.endSession(form.get("token"));
        return StubServer.ok("");
    }

    private Map<String, Object> logOff(Map<String, String> form, StubServer.Merchant merchant) {
        server.merchants.remove(merchant);
        server.endSession(form.get("token"));
        profiles.remove(merchant.user_id);
        return StubServer.ok("");
    }

    /** Starts an annual upgrade: answers with the address of its payment page, which never pays here. */
    private Map<String, Object> upgradePay(Map<String, String> form, StubServer.Merchant merchant) {
        String level = form.get("level");
        if (!"2".equals(level) && !"3".equals(level)) {
            return StubServer.fail("没有该版本");
        }
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("url", server.url() + "h5/upgradePay?order_no=VIP" + (++upgradeSeq) + "&level=" + level);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pay", pay);
        return StubServer.ok(data);
    }

    /** /shop/avatar/<car_id>.png is a plain picture (a shop without its own), /shop/qr/<car_id>.png the shop's mini-program QR. */
    private void image(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        BufferedImage image;
        try {
            int carId = Integer.parseInt(path[3].replace(".png", ""));
            if (path[2].equals("qr")) {
                image = StubServer.qr(server.url() + "jump?type=mini&car_id=" + carId);
            } else if (path[2].equals("avatar")) {
                image = StubServer.plain(0x1E88E5);
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        StubServer.send(exchange, 200, "image/png", StubServer.png(image));
    }
}
