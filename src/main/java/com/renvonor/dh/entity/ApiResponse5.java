package com.renvonor.dh.entity;

import java.util.List;

/**
 * The server's answer to a stock check's category list: code 1 is success, data the categories.
 */
public class ApiResponse5 {
    private int code;
    private String msg;
    private List<CheckClass> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CheckClass> getData() {
        return data;
    }
}
