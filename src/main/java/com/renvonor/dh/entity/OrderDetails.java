/*
 * One order's details as read from the server: Order holds the header with its optional
 * reservation, and goods holds the lines. Arr and Goods here are classes of their own, apart from
 * the like-named types nested in NewOrder, so a change to an answer's shape must be made in each
 * class that reads it.
 */
package com.renvonor.dh.entity;

import java.util.List;

/**
 * One order's details and its goods.
 */
public class OrderDetails {
    private Order order;
    private List<Goods> goods;

    public Order getOrder() {
        return order;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public static class Order {
        private String order_no;
        private String order_channel;
        private String pay_price;
        /**
         * Unlike the text times of the list pages, createtime is a long and reads 0 when absent.
         */
        private long createtime;
        private String order_status;
        private String beizhu;
        private String order_type_str;
        /**
         * tableware appears both here and in Arr; the two are read separately and are not merged.
         */
        private String tableware;
        /**
         * Null when the answer has no arr key, so getArr needs a null check.
         */
        private Arr arr;

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_channel() {
            return order_channel;
        }

        public String getPay_price() {
            return pay_price;
        }

        public long getCreatetime() {
            return createtime;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getBeizhu() {
            return beizhu;
        }

        public String getOrder_type_str() {
            return order_type_str;
        }

        public String getTableware() {
            return tableware;
        }

        public Arr getArr() {
            return arr;
        }
    }

    /**
     * The reservation or table of a dine-in or pick-up order.
     */
    public static class Arr {
        private String reserve_time;
        private String desk;
        private String number;
        private String nickname;
        private String tableware;

        public String getReserve_time() {
            return reserve_time;
        }

        public String getDesk() {
            return desk;
        }

        public String getNumber() {
            return number;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTableware() {
            return tableware;
        }
    }

    public static class Goods {
        private String title;
        private String spec;
        /**
         * price is text here, while NewOrder's OrderList keeps a float, so "12.50" with amount 2
         * must be parsed before it can give 25.00.
         */
        private String price;
        private int amount;

        public String getTitle() {
            return title;
        }

        public String getSpec() {
            return spec;
        }

        public String getPrice() {
            return price;
        }

        public int getAmount() {
            return amount;
        }
    }
}
