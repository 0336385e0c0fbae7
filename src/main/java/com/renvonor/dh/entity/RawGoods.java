/*
 * Models the raw-material catalogue as a list of categories, each with a title and its own list of
 * goods. Every field has only a getter except a goods' num, so the catalogue stays as it was read
 * and only the cart count changes in place.
 */
package com.renvonor.dh.entity;

import java.util.List;

/**
 * The raw-material catalogue by category. A goods' num is the app's own cart count.
 */
public class RawGoods {
    private List<Classes> list;

    public List<Classes> getList() {
        return list;
    }

    public static class Classes {
        private String title;
        private List<Good> goods;

        public String getTitle() {
            return title;
        }

        public List<Good> getGoods() {
            return goods;
        }
    }

    public static class Good {
        private int id;
        private String title;
        private String unit;
        private double price;
        private double old_price;
        private int num;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }

        public double getPrice() {
            return price;
        }

        public double getOld_price() {
            return old_price;
        }

        public int getNum() {
            return num;
        }

        /**
         * Changes this goods object itself, so any list holding it sees the new count.
         */
        public void setNum(int num) {
            this.num = num;
        }
    }
}
