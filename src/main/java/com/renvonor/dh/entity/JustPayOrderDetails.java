/*
 * Wraps one direct-payment order under an order key; money and status are text, and createtime is
 * the only numeric field.
 */
package com.renvonor.dh.entity;

/**
 * One direct payment taken from a customer's payment code.
 */
public class JustPayOrderDetails {
    private Order order;

    public Order getOrder() {
        return order;
    }

    public static class Order {
        private String order_no;
        private String money;
        private String title;
        private String pay_type;
        /**
         * A long rather than formatted text, so it must be turned into a date before showing; 0
         * when absent.
         */
        private long createtime;
        private String status;

        public String getOrder_no() {
            return order_no;
        }

        public String getMoney() {
            return money;
        }

        public String getTitle() {
            return title;
        }

        public String getPay_type() {
            return pay_type;
        }

        public long getCreatetime() {
            return createtime;
        }

        public String getStatus() {
            return status;
        }
    }
}
