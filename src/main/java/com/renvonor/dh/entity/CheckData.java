package com.renvonor.dh.entity;

/**
 * The header of a stock check: its number, who counts, the surplus and shortage totals so far and
 * the remark given on submitting it (abs).
 */
public class CheckData {
    private String id;
    private String pd_no;
    private String pd_name;
    private String pd_mobile;
    private String name;
    private int loss_number;
    private double loss_amount;
    private int profit_number;
    private double profit_amount;
    private String abs;

    public String getId() {
        return id;
    }

    public String getPd_no() {
        return pd_no;
    }

    public String getPd_name() {
        return pd_name;
    }

    public String getPd_mobile() {
        return pd_mobile;
    }

    public String getName() {
        return name;
    }

    public int getLoss_number() {
        return loss_number;
    }

    public double getLoss_amount() {
        return loss_amount;
    }

    public int getProfit_number() {
        return profit_number;
    }

    public double getProfit_amount() {
        return profit_amount;
    }

    public String getAbs() {
        return abs;
    }
}
