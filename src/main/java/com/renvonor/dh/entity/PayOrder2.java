/*
 * A recorded cash collection wrapped under order_info. Its nested OrderInfo is a class of its own,
 * distinct from the order panel's top-level OrderInfo, and money stays text.
 */
package com.renvonor.dh.entity;

/**
 * A cash collection the server has recorded.
 */
public class PayOrder2 {
    private OrderInfo order_info;

    public OrderInfo getOrder_info() {
        return order_info;
    }

    public static class OrderInfo {
        private String order_no;
        private String money;
        private String title;

        public String getOrder_no() {
            return order_no;
        }

        public String getMoney() {
            return money;
        }

        public String getTitle() {
            return title;
        }
    }
}
