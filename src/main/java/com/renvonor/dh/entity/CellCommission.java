/*
 * Plain holder for commission amounts, with one getter and setter per field and no logic; the
 * double fields default to 0 and carMoney to null until set.
 */
package com.renvonor.dh.entity;

public class CellCommission {
    //平台 汽车公司 4s店 店铺 品牌方 佣金
    private double ptMoney;//到账佣金
    /**
     * carMoney alone is a String, so it has to be parsed before it can be combined with the double
     * amounts.
     */
    private String carMoney;
    private double ppMoney;
    private double commission;
    private double ptCommission;
    private double yhCommission;

    public double getPtMoney() {
        return ptMoney;
    }

    public void setPtMoney(double ptMoney) {
        this.ptMoney = ptMoney;
    }

    public String getCarMoney() {
        return carMoney;
    }

    public void setCarMoney(String carMoney) {
        this.carMoney = carMoney;
    }

    public double getPpMoney() {
        return ppMoney;
    }

    public void setPpMoney(double ppMoney) {
        this.ppMoney = ppMoney;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public double getPtCommission() {
        return ptCommission;
    }

    public void setPtCommission(double ptCommission) {
        this.ptCommission = ptCommission;
    }

    public double getYhCommission() {
        return yhCommission;
    }

    public void setYhCommission(double yhCommission) {
        this.yhCommission = yhCommission;
    }
}
