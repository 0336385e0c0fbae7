package com.renvonor.dh.entity;

import java.util.List;

/**
 * The cloud printers bound to the merchant (getPrinter).
 */
public class Printer {
    private List<Print> list;

    public List<Print> getList() {
        return list;
    }

    /**
     * One bound printer: its serial number, its key and how many copies it prints.
     */
    public static class Print {
        private String sn;
        private String key;
        private String num;

        public String getSn() {
            return sn;
        }

        public String getKey() {
            return key;
        }

        public String getNum() {
            return num;
        }
    }
}
