/*
 * One page of purchase orders with a has_more flag; each Order carries its number, time, total and
 * status as text, plus a list of Line entries.
 */
package com.renvonor.dh.entity;

import java.util.List;

/**
 * One page of the merchant's raw-material purchase orders.
 */
public class PurchaseList {
    private boolean has_more;
    private List<Order> list;

    public boolean isHas_more() {
        return has_more;
    }

    public List<Order> getList() {
        return list;
    }

    /**
     * total is kept as text as received; nothing here derives it from the goods lines, so checking
     * it against them needs parsing.
     */
    public static class Order {
        private String order_no;
        private String create_time;
        private String total;
        private String status;
        /**
         * Null when the answer has no goods key, because the field has no initializer.
         */
        private List<Line> goods;

        public String getOrder_no() {
            return order_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getTotal() {
            return total;
        }

        public String getStatus() {
            return status;
        }

        public List<Line> getGoods() {
            return goods;
        }
    }

    /**
     * One line of a purchase: num counts in the given unit, both read as sent, and a missing num
     * reads 0.
     */
    public static class Line {
        private String title;
        private String unit;
        private int num;

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }

        public int getNum() {
            return num;
        }
    }
}
