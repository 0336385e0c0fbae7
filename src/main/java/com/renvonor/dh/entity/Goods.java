/*
 * Wraps one goods record under a goods key: the outer Goods only holds it, and GoodsBean carries
 * every field. Prices, cost and the stock warning level come as text, while ids, stock and the
 * promotion quantity are ints, so the text ones must be parsed before any arithmetic. No field has
 * a setter, so a GoodsBean is read exactly as received.
 */
package com.renvonor.dh.entity;

import java.util.List;

/**
 * A goods item as the server keeps it: getGoods answers {goods: {...}}, and the goods list holds
 * the same items.
 */
public class Goods {
    private GoodsBean goods;

    public GoodsBean getGoods() {
        return goods;
    }

    public static class GoodsBean {
        private int goods_id;
        private int class_id;
        private String title;
        private String image;
        /**
         * images is a single string, separate from the main image; nothing here splits it into a
         * list.
         */
        private String images;
        private String content;
        /**
         * Each GoodSpec keeps its values as one comma-joined string, e.g. name "size" with value
         * "S,M,L"; splitting on commas gives the three values that a GoodAttribute row holds as a
         * list. Null when the answer has no spec.
         */
        private List<GoodSpec> spec;
        /**
         * Stock on hand as an int; with no key it reads 0, the same as an item out of stock.
         */
        private int last_amount;
        private int recommend;
        /**
         * Money fields here are strings, so "12.50" must be parsed before use, and a missing one
         * reads null, not 0.
         */
        private String vipprice;
        private String cost;
        private String bar_code;
        private String model;
        private String brand;
        private String place;
        private String production_lot;
        private String purchase_price;
        private String inventory_waring;
        private String remark;
        /** The promotion price and quantity, "" and 0 when the item is not promoted. */
        private String pull_price;
        private int pull_num;

        public int getGoods_id() {
            return goods_id;
        }

        public int getClass_id() {
            return class_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getImages() {
            return images;
        }

        public String getContent() {
            return content;
        }

        public List<GoodSpec> getSpec() {
            return spec;
        }

        public int getLast_amount() {
            return last_amount;
        }

        public int getRecommend() {
            return recommend;
        }

        public String getVipprice() {
            return vipprice;
        }

        public String getCost() {
            return cost;
        }

        public String getBar_code() {
            return bar_code;
        }

        public String getModel() {
            return model;
        }

        public String getBrand() {
            return brand;
        }

        public String getPlace() {
            return place;
        }

        public String getProduction_lot() {
            return production_lot;
        }

        public String getPurchase_price() {
            return purchase_price;
        }

        public String getInventory_waring() {
            return inventory_waring;
        }

        public String getRemark() {
            return remark;
        }

        public String getPull_price() {
            return pull_price;
        }

        public int getPull_num() {
            return pull_num;
        }
    }
}
