/*
 * Holds one answer's code, msg and list of days. Each day holds its own list of slots, and both
 * levels carry a select flag that setSelect can change after parsing.
 */
package com.renvonor.dh.entity;

import java.util.List;

/**
 * The delivery days and, per day, the delivery time slots with their order counts.
 */
public class ApiResponse4 {
    private int code;
    private String msg;
    private List<Time> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Time> getData() {
        return data;
    }

    public static class Time {
        private String val;
        private String str;
        private boolean select;
        private List<Zoom> list;

        public String getVal() {
            return val;
        }

        public String getStr() {
            return str;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<Zoom> getList() {
            return list;
        }

        /**
         * setList replaces a day's whole slot list.
         */
        public void setList(List<Zoom> list) {
            this.list = list;
        }

        public static class Zoom {
            private String str;
            /**
             * A slot carries only str, num and select; unlike its day, it has no val.
             */
            private int num;
            private boolean select;

            public String getStr() {
                return str;
            }

            public int getNum() {
                return num;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
