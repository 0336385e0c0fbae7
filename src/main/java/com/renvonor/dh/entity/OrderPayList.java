/*
 * One page of order-management rows with a has_more flag telling whether another page follows; a
 * missing flag reads false, and a missing list reads null.
 */
package com.renvonor.dh.entity;

import java.util.List;

/**
 * One page of orders of the order management lists, and whether more pages follow.
 */
public class OrderPayList {
    private boolean has_more;
    private List<ListBean> list;

    public boolean isHas_more() {
        return has_more;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * order_id is the only int; status and order_type are text codes, so they must be compared as
     * strings, e.g. "2" and not 2, and order_type and order_type_str are two separate text values
     * of the same row.
     */
    public static class ListBean {
        private int order_id;
        private String order_no;
        private String order_type;
        private String order_type_str;
        private String pay_price;
        private String status;
        private String create_time;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getOrder_type_str() {
            return order_type_str;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
