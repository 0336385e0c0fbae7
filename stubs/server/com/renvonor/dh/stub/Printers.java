/* Stand-in server: the cloud printers each merchant has bound (serial number, key, copies), in memory. */
package com.renvonor.dh.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Printers {
    private final Map<String, List<Map<String, String>>> bound = new HashMap<>();

    public Printers(StubServer server) {
        server.on("getPrinter", this::getPrinter);
        server.on("bindPrint", this::bindPrint);
        server.on("editPrint", this::editPrint);
    }

    private List<Map<String, String>> of(StubServer.Merchant merchant) {
        return bound.computeIfAbsent(merchant.user_id, id -> new ArrayList<>());
    }

    private Map<String, String> find(StubServer.Merchant merchant, String sn) {
        for (Map<String, String> printer : of(merchant)) {
            if (printer.get("sn").equals(sn)) {
                return printer;
            }
        }
        return null;
    }

    private Map<String, Object> getPrinter(Map<String, String> form, StubServer.Merchant merchant) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", of(merchant));
        return StubServer.ok(data);
    }

    private Map<String, Object> bindPrint(Map<String, String> form, StubServer.Merchant merchant) {
        String sn = form.getOrDefault("sn", "").trim();
        String key = form.getOrDefault("key", "").trim();
        if (sn.isEmpty()) {
            return StubServer.fail("请输入打印机编号");
        }
        if (key.isEmpty()) {
            return StubServer.fail("请输入打印机秘钥");
        }
        if (find(merchant, sn) != null) {
            return StubServer.fail("该打印机已绑定");
        }
        Map<String, String> printer = new LinkedHashMap<>();
        printer.put("sn", sn);
        printer.put("key", key);
        printer.put("num", copies(form.get("num")));
        of(merchant).add(printer);
        return StubServer.ok("");
    }

    private Map<String, Object> editPrint(Map<String, String> form, StubServer.Merchant merchant) {
        Map<String, String> printer = find(merchant, form.getOrDefault("sn", ""));
        if (printer == null) {
            return StubServer.fail("未绑定该打印机");
        }
        printer.put("num", copies(form.get("num")));
        return StubServer.ok("");
    }

    /** Copies: a whole number of at least 1. */
    private static String copies(String num) {
        return String.valueOf(Math.max(1, Integer.parseInt(num.trim())));
    }
}
