package com.renvonor.dh.entity;

/**
 * The shop's setup (getBase): whether its details, its goods and its collection account are
 * complete, and how the shop is run (run_type_id).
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
