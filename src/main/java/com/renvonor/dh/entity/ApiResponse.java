package com.renvonor.dh.entity;

/**
 * The server's answer: code 1 is success, any other code comes with a message in msg.
 */
public class ApiResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
