/*
 * Holds one answer's code, msg and list of types, each with an id, a title and a select value.
 */
package com.renvonor.dh.entity;

import java.util.List;

/**
 * The server's answer with the merchant's collection types.
 */
public class ApiResponse3 {
    private int code;
    private String msg;
    private List<Type> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Type> getData() {
        return data;
    }

    public static class Type {
        private int id;
        private String title;
        /**
         * select is an int, not a boolean, and can be changed with setSelect after parsing.
         */
        private int select;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }
    }
}
