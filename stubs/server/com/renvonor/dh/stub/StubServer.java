/*
 * Stand-in for the app's backend server, for tests and tries on this machine only. It keeps
 * everything in memory, starting from the merchants in merchants.json, and answers each endpoint
 * the app posts to (BaseUrl: <server>/api/<name>/) with {code, msg, data} as the app reads it.
 * Start it by hand with: mvn -q test-compile exec:java  (port 8080, or -Dexec.args=PORT)
 */
package com.renvonor.dh.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StubServer {
    /** One endpoint: the posted form and the merchant its token names (null for open endpoints). */
    public interface Endpoint {
        Map<String, Object> handle(Map<String, String> form, Merchant merchant) throws Exception;
    }

    /** A merchant account, as merchants.json gives it. */
    public static class Merchant {
        public String account;
        public String password;
        public String user_id;
        public String role;
        public String group_id;
        public String car_name;
        public boolean supermarket;
    }

    public static final Gson GSON = new Gson();
    public final List<Merchant> merchants;
    /** Each merchant's shop profile and business states (Shop), for endpoints that report them. */
    public final Shop shop;
    final Profiles profiles;
    private final Map<String, Endpoint> openEndpoints = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Merchant> sessions = new HashMap<>();
    private final Map<String, HttpHandler> handlers = new LinkedHashMap<>();
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("merchants.json")) {
            merchants = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<List<Merchant>>() { }.getType());
        }
        openEndpoints.put("login", this::login);
        new Printers(this);
        Goods goods = new Goods(this);
        new Checks(this, goods);
        Payments payments = new Payments(this, goods);
        new Procurement(this);
        shop = new Shop(this);
        new Finance(this, shop);
        new Orders(this, payments);
        profiles = new Profiles(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::api);
        http.createContext("/h5/", this::h5Page);
        for (Map.Entry<String, HttpHandler> handler : handlers.entrySet()) {
            http.createContext(handler.getKey(), handler.getValue());
        }
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on " + server.url());
    }

    /** The address to give the app as its "dh.server" setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds an endpoint that needs a logged-in merchant. */
    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** Adds a handler of its own for what is not a form post to the API (uploads, images, pages). */
    public void handle(String path, HttpHandler handler) {
        handlers.put(path, handler);
    }

    /** An amount as the app shows it, with two decimals. */
    static String money(double value) {
        return String.format("%.2f", value);
    }

    /** One page (page 1 first) of rows, and whether more follow. */
    static Map<String, Object> page(List<?> rows, int page, int size) {
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * size));
        int to = Math.min(rows.size(), from + size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(rows.subList(from, to)));
        data.put("has_more", to < rows.size());
        return ok(data);
    }

    public static Map<String, Object> ok(Object data) {
        return reply(1, "成功", data);
    }

    public static Map<String, Object> fail(String msg) {
        return reply(0, msg, null);
    }

    public static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private Map<String, Object> login(Map<String, String> form, Merchant none) {
        for (Merchant merchant : merchants) {
            if (merchant.account.equals(form.get("account")) && merchant.password.equals(form.get("password"))) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, merchant);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("token", token);
                data.put("user_id", merchant.user_id);
                data.put("role", merchant.role);
                data.put("group_id", merchant.group_id);
                data.put("car_name", merchant.car_name);
                data.put("supermarket", merchant.supermarket);
                return ok(data);
            }
        }
        return fail("账号或密码错误");
    }

    /** Ends a session: its token no longer names a merchant. */
    public void endSession(String token) {
        sessions.remove(token);
    }

    private synchronized void api(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceAll("^/api/|/$", "");
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(parse(new String(body, StandardCharsets.UTF_8)));
        }
        Map<String, Object> reply;
        try {
            if (openEndpoints.containsKey(name)) {
                reply = openEndpoints.get(name).handle(form, null);
            } else if (!endpoints.containsKey(name)) {
                send(exchange, 404, "text/plain", "no endpoint " + name);
                return;
            } else if (!sessions.containsKey(form.get("token"))) {
                // the Mine page (userCenter) reads an ended session as -1, the other pages as 888
                reply = reply(name.equals("userCenter") ? -1 : 888, "登录已失效，请重新登录", null);
            } else {
                reply = endpoints.get(name).handle(form, sessions.get(form.get("token")));
            }
        } catch (Exception e) {
            reply = fail("参数错误: " + e.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply));
    }

    private void h5Page(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring("/h5/".length());
        send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>" + page + "</h1></body></html>");
    }

    static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The text as a black-on-white QR code, 240 pixels square. */
    static BufferedImage qr(String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return image;
    }

    /** A plain picture: a 96-pixel square of one colour. */
    static BufferedImage plain(int rgb) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        return image;
    }

    /** The image as PNG bytes. */
    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return form;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }
}
