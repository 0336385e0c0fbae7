package com.renvonor.dh.entity;

/**
 * The merchant's setup: whether the shop, its goods and its payment account (进件) are complete.
 */
public class User {

    public static class Data {
        private Part car;
        private Part goods;
        private Part into;

        public Part getCar() {
            return car;
        }

        public Part getGoods() {
            return goods;
        }

        public Part getInto() {
            return into;
        }
    }

    /**
     * One section of the setup: isTrue when it is complete; into also carries the brand type
     * (1 加盟, 2 直营, other 自主经营).
     */
    public static class Part {
        private boolean isTrue;
        private int run_type_id;

        public boolean isTrue() {
            return isTrue;
        }

        public int getRun_type_id() {
            return run_type_id;
        }
    }
}
