package com.renvonor.dh.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods category in a stock check: count is how many of its goods are still unchecked, goods
 * gathers the pages of its goods as they are loaded.
 */
public class CheckClass {
    private int id;
    private String name;
    private int count;
    private List<CheckGoods> goods = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CheckGoods> getGoods() {
        return goods;
    }
}
