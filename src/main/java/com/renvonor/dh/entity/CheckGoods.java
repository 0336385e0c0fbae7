package com.renvonor.dh.entity;

/**
 * One goods row of a stock check: last_amount is the stock on record, status -1 unchecked,
 * 0 matching, 1 surplus, 2 shortage; real_number is the counted quantity and amount the value of
 * the difference.
 */
public class CheckGoods {
    private int goods_id;
    private String title;
    private String bar_code;
    private String image;
    private int last_amount;
    private int status;
    private int real_number;
    private double amount;

    public int getGoods_id() {
        return goods_id;
    }

    public String getTitle() {
        return title;
    }

    public String getBar_code() {
        return bar_code;
    }

    public String getImage() {
        return image;
    }

    public int getLast_amount() {
        return last_amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReal_number() {
        return real_number;
    }

    public void setReal_number(int real_number) {
        this.real_number = real_number;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
