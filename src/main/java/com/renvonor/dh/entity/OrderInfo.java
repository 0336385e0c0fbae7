package com.renvonor.dh.entity;

import java.util.List;

/**
 * The order panel's page: the orders of one tab that still wait for the merchant.
 */
public class OrderInfo {
    private List<OrdersBean> orders;

    public List<OrdersBean> getOrders() {
        return orders;
    }

    /**
     * One order row. status 1 waits to be accepted, 2 is accepted, 3 is a reservation whose guest
     * has arrived; pay_status "2" means paid.
     */
    public static class OrdersBean {
        private int order_id;
        private int type;
        private String order_type;
        private String order_type_str;
        private String pay_status;
        private int status;
        private String order_no;
        private String order_code;
        private String pay_price;
        private String buyer_name;
        private String mobile;
        private String buyer_address;
        private String content;
        private String goods;

        public int getOrder_id() {
            return order_id;
        }

        public int getType() {
            return type;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getOrder_type_str() {
            return order_type_str;
        }

        public String getPay_status() {
            return pay_status;
        }

        public int getStatus() {
            return status;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getBuyer_address() {
            return buyer_address;
        }

        public String getContent() {
            return content;
        }

        public String getGoods() {
            return goods;
        }

        /** The same order (id and type), also in a list fetched again since. */
        @Override
        public boolean equals(Object o) {
            return o instanceof OrdersBean && ((OrdersBean) o).order_id == order_id && ((OrdersBean) o).type == type;
        }

        @Override
        public int hashCode() {
            return order_id;
        }
    }
}
