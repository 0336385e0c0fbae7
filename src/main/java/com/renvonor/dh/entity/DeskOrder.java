package com.renvonor.dh.entity;

import java.util.List;

/**
 * A cashier order or a collection as the server answers it: its goods, the price paid, how and
 * its number for the receipt; its id and payment QR address for paying it.
 */
public class DeskOrder {
    private int order_id;
    private String order_no;
    private double pay_price;
    private String pay_type;
    private String url;
    private List<Goods3> goods;

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public double getPay_price() {
        return pay_price;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getUrl() {
        return url;
    }

    public List<Goods3> getGoods() {
        return goods;
    }
}
