package com.renvonor.dh.entity;

/**
 * The extras of a push notification: its type ("order" or another kind of notice).
 */
public class Extras {
    private String type;

    public String getType() {
        return type;
    }
}
