/*
 * The categories the merchant's goods are filed under; each entry pairs an int class_id with its
 * shown name.
 */
package com.renvonor.dh.entity;

import java.util.List;

/**
 * The merchant's goods categories.
 */
public class GoodsType {
    private List<Classes> classes;

    public List<Classes> getClasses() {
        return classes;
    }

    public static class Classes {
        private int class_id;
        private String class_name;

        public int getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }
    }
}
