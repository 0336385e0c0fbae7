package com.renvonor.dh.entity;

/**
 * A dish handed to the promotion dialog as JSON: its goods id, picture, name, price and the
 * quantity already on promotion.
 */
public class Dish {
    private int goodId;
    private String dishPic;
    private String dishName;
    private double dishPrice;
    private int dishAmount;

    public Dish(int goodId, String dishPic, String dishName, double dishPrice, int dishAmount) {
        this.goodId = goodId;
        this.dishPic = dishPic;
        this.dishName = dishName;
        this.dishPrice = dishPrice;
        this.dishAmount = dishAmount;
    }

    public int getGoodId() {
        return goodId;
    }

    public String getDishPic() {
        return dishPic;
    }

    public String getDishName() {
        return dishName;
    }

    public double getDishPrice() {
        return dishPrice;
    }

    public int getDishAmount() {
        return dishAmount;
    }
}
