/*
 * NewOrder has no fields of its own and only groups the nested types that describe one printable
 * order. OrderConfirmData holds a List of NewOrder.OrderInfo, one per order, and each OrderInfo
 * splits an order into its goods lines, its detail block and its reservation block. Amounts in the
 * goods lines are floats, while every field of the detail and reservation blocks is text, so
 * prices from the two parts need different handling when a receipt is laid out.
 */
package com.renvonor.dh.entity;

import java.util.List;

/**
 * The parts of an order that a receipt prints.
 */
public class NewOrder {

    /**
     * Any of the three parts is null when the answer lacks its key, so each getter's result needs
     * a null check before a receipt reads from it.
     */
    public static class OrderInfo {
        private List<OrderList> order_list;
        private Info order_info;
        private Arr arr;

        public List<OrderList> getOrder_list() {
            return order_list;
        }

        public Info getOrder_info() {
            return order_info;
        }

        public Arr getArr() {
            return arr;
        }

        /**
         * One line of goods.
         */
        public static class OrderList {
            private String title;
            private String spec;
            /**
             * price is the unit price and money the line total, both read as sent and not computed
             * here from price times amount.
             */
            private float price;
            private int amount;
            /**
             * As floats, values such as 0.1 are held only approximately, so a receipt should
             * format them to two decimals.
             */
            private float money;

            public String getTitle() {
                return title;
            }

            public String getSpec() {
                return spec;
            }

            public float getPrice() {
                return price;
            }

            public int getAmount() {
                return amount;
            }

            public float getMoney() {
                return money;
            }
        }

        /**
         * Every field is text, pay_price and num included, so none can be summed or compared as a
         * number without parsing.
         */
        public static class Info {
            private String order_type;
            private String order_no;
            private String order_code;
            private String pay_price;
            private String pay_status;
            private String content;
            private String buyer_address;
            private String buyer_name;
            private String phone;
            private String num;
            private String shipingtime;
            private String time_duan;

            public String getOrder_type() {
                return order_type;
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

            public String getPay_status() {
                return pay_status;
            }

            public String getContent() {
                return content;
            }

            public String getBuyer_address() {
                return buyer_address;
            }

            public String getBuyer_name() {
                return buyer_name;
            }

            public String getPhone() {
                return phone;
            }

            public String getNum() {
                return num;
            }

            public String getShipingtime() {
                return shipingtime;
            }

            public String getTime_duan() {
                return time_duan;
            }
        }

        /**
         * The reservation or table: who booked, when, which table, how many guests, tableware.
         */
        public static class Arr {
            private String nickname;
            private String reserve_time;
            private String desk;
            private String number;
            private String tableware;

            public String getNickname() {
                return nickname;
            }

            public String getReserve_time() {
                return reserve_time;
            }

            public String getDesk() {
                return desk;
            }

            public String getNumber() {
                return number;
            }

            public String getTableware() {
                return tableware;
            }
        }
    }
}
