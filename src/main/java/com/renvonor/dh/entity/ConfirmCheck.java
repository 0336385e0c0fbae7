/*
 * Carries loss and profit figures as pairs of an int count and a double amount, once for the
 * current entry and once under total_ names, plus an int type. Every field is a primitive with a
 * plain getter and setter, so any value that was never set reads as 0.
 */
package com.renvonor.dh.entity;

public class ConfirmCheck {
    private int loss_number;
    /**
     * Amounts are doubles, so binary rounding applies when callers add them: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double loss_amount;

    /**
     * The total_ fields stand alone; nothing here sums them or checks them against the per-entry
     * values.
     */
    private int total_loss_number;
    private double total_loss_amount;

    private int profit_number;
    private double profit_amount;

    private int total_profit_number;
    private double total_profit_amount;

    /**
     * type is a bare int with no constants defined here; only callers set and interpret it.
     */
    private int type;

    public int getLoss_number() {
        return loss_number;
    }

    public void setLoss_number(int loss_number) {
        this.loss_number = loss_number;
    }

    public double getLoss_amount() {
        return loss_amount;
    }

    public void setLoss_amount(double loss_amount) {
        this.loss_amount = loss_amount;
    }

    public int getTotal_loss_number() {
        return total_loss_number;
    }

    public void setTotal_loss_number(int total_loss_number) {
        this.total_loss_number = total_loss_number;
    }

    public double getTotal_loss_amount() {
        return total_loss_amount;
    }

    public void setTotal_loss_amount(double total_loss_amount) {
        this.total_loss_amount = total_loss_amount;
    }

    public int getProfit_number() {
        return profit_number;
    }

    public void setProfit_number(int profit_number) {
        this.profit_number = profit_number;
    }

    public double getProfit_amount() {
        return profit_amount;
    }

    public void setProfit_amount(double profit_amount) {
        this.profit_amount = profit_amount;
    }

    public int getTotal_profit_number() {
        return total_profit_number;
    }

    public void setTotal_profit_number(int total_profit_number) {
        this.total_profit_number = total_profit_number;
    }

    public double getTotal_profit_amount() {
        return total_profit_amount;
    }

    public void setTotal_profit_amount(double total_profit_amount) {
        this.total_profit_amount = total_profit_amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
