package com.renvonor.dh.entity;

import java.util.List;

/**
 * One page of a category's goods in a stock check; count is the category's total.
 */
public class CheckGood {
    private List<CheckGoods> list;
    private int count;

    public List<CheckGoods> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
