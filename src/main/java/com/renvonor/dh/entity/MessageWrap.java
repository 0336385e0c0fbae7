/*
 * Immutable single-string holder built only through getInstance, which returns a new instance on
 * every call.
 */
package com.renvonor.dh.entity;

/**
 * 类描述：包装EventBus通知类
 */
public class MessageWrap {

    public final String message;

    public static MessageWrap getInstance(String message) {
        return new MessageWrap(message);
    }

    private MessageWrap(String message) {
        super();
        this.message = message;
    }
}
