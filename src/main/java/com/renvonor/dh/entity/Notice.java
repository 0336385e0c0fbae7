/*
 * A notice's title, body and time, all kept as text exactly as received; time is not parsed into a
 * date.
 */
package com.renvonor.dh.entity;

/**
 * One of the merchant's notices (消息通知).
 */
public class Notice {
    private String title;
    private String content;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
