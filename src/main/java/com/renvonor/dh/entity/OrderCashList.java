/*
 * One page of collections: list holds the rows, and has_more says whether a later page exists,
 * reading false when the key is absent.
 */
package com.renvonor.dh.entity;

import java.util.List;

/**
 * One page of collections (cash or direct payments), and whether more pages follow.
 */
public class OrderCashList {
    private boolean has_more;
    private List<ListBean> list;

    public boolean isHas_more() {
        return has_more;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * order_id is the only int and identifies a collection; order_no, price, time and type are
     * text used as received.
     */
    public static class ListBean {
        private int order_id;
        private String order_no;
        private String pay_price;
        private String create_time;
        private String type;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getType() {
            return type;
        }
    }
}
