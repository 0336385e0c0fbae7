/* Stand-in server: each merchant's shop profile (EditCarInfoActivity) and its on-site / take-out business states. */
package com.renvonor.dh.stub;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Shop {
    /** A merchant's profile and business states, as the app reads them (CarInfo, Business). */
    public static class Profile {
        public String car_name;
        public String car_pic;
        public int brand_id;
        public String brand_name;
        public String open_time;
        public String manager;
        public String phone;
        public String brand_num;
        public String normal;
        public String address;
        public String bank_num;
        public String bank_name;
        public String date;
        public int bus_type;
        /** On-site business: 1 open, 0 closed. */
        public int status;
        /** Take-out: 1 open, 0 closed. */
        public int send_status;
    }

    /** A brand the shop may belong to. */
    public static class Brand {
        public int id;
        public String title;
    }

    private final StubServer server;
    private final List<Brand> brands;
    private final Map<String, Profile> profiles;

    public Shop(StubServer server) throws IOException {
        this.server = server;
        try (InputStream in = Shop.class.getResourceAsStream("shops.json")) {
            JsonObject seed = StubServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            brands = StubServer.GSON.fromJson(seed.get("brands"), new TypeToken<List<Brand>>() { }.getType());
            profiles = StubServer.GSON.fromJson(seed.get("shops"), new TypeToken<HashMap<String, Profile>>() { }.getType());
        }
        server.on("getCarInfo", this::getCarInfo);
        server.on("editCarInfo", this::editCarInfo);
        server.on("getBusiness", this::getBusiness);
        server.on("setStatus", this::setStatus);
        server.on("setSendStatus", this::setSendStatus);
    }

    /** The merchant's profile (a blank one for a merchant without a seed). */
    public Profile profile(StubServer.Merchant merchant) {
        Profile profile = profiles.get(merchant.user_id);
        if (profile == null) {
            profile = new Profile();
            profile.car_name = merchant.car_name;
            profiles.put(merchant.user_id, profile);
        }
        return profile;
    }

    private Map<String, Object> getCarInfo(Map<String, String> form, StubServer.Merchant merchant) {
        JsonObject data = StubServer.GSON.toJsonTree(profile(merchant)).getAsJsonObject();
        // the picture is kept by its upload name (Goods keeps uploads) and shown by its address
        String pic = profile(merchant).car_pic;
        data.addProperty("car_pic", pic == null || pic.isEmpty() ? "" : server.url() + "uploads/" + pic);
        data.add("brands", StubServer.GSON.toJsonTree(brands));
        return StubServer.ok(data);
    }

    private Map<String, Object> editCarInfo(Map<String, String> form, StubServer.Merchant merchant) {
        String name = form.getOrDefault("car_name", "").trim();
        if (name.isEmpty()) {
            return StubServer.fail("请输入车辆名称");
        }
        int brandId = Integer.parseInt(form.getOrDefault("brand_id", "0"));
        String brandName = "";
        for (Brand brand : brands) {
            if (brand.id == brandId) {
                brandName = brand.title;
            }
        }
        if (brandId != 0 && brandName.isEmpty()) {
            return StubServer.fail("品牌不存在");
        }
        int busType = Integer.parseInt(form.getOrDefault("bus_type", "0"));
        if (busType < 1 || busType > 3) {
            return StubServer.fail("请选择经营类型");
        }
        Profile profile = profile(merchant);
        profile.car_name = name;
        profile.car_pic = form.getOrDefault("car_pic", "").replace(server.url() + "uploads/", "");
        profile.brand_id = brandId;
        profile.brand_name = brandName;
        profile.open_time = form.getOrDefault("open_time", "");
        profile.manager = form.getOrDefault("manager", "");
        profile.phone = form.getOrDefault("phone", "");
        profile.brand_num = form.getOrDefault("brand_num", "");
        profile.normal = form.getOrDefault("normal", "");
        profile.address = form.getOrDefault("address", "");
        profile.bank_num = form.getOrDefault("bank_num", "");
        profile.bank_name = form.getOrDefault("bank_name", "");
        profile.date = form.getOrDefault("date", "");
        profile.bus_type = busType;
        return StubServer.ok("");
    }

    private Map<String, Object> getBusiness(Map<String, String> form, StubServer.Merchant merchant) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", profile(merchant).status);
        data.put("send_status", profile(merchant).send_status);
        return StubServer.ok(data);
    }

    private Map<String, Object> setStatus(Map<String, String> form, StubServer.Merchant merchant) {
        profile(merchant).status = onOff(form.get("status"));
        return getBusiness(form, merchant);
    }

    private Map<String, Object> setSendStatus(Map<String, String> form, StubServer.Merchant merchant) {
        profile(merchant).send_status = onOff(form.get("send_status"));
        return getBusiness(form, merchant);
    }

    private static int onOff(String value) {
        if (!"0".equals(value) && !"1".equals(value)) {
            throw new IllegalArgumentException("status " + value);
        }
        return Integer.parseInt(value);
    }
}
