package com.renvonor.dh.entity;

/**
 * One line of a paid order: the goods, its spec, unit price, quantity and line price.
 */
public class Goods3 {
    private String title;
    private String spec;
    private float cost;
    private int amount;
    private float price;

    public String getTitle() {
        return title;
    }

    public String getSpec() {
        return spec;
    }

    public float getCost() {
        return cost;
    }

    public int getAmount() {
        return amount;
    }

    public float getPrice() {
        return price;
    }
}
