/*
 * Session values from logging in, read-only once filled: token, user and group ids and role are
 * all text, while supermarket is a boolean that reads false when the answer omits it.
 */
package com.renvonor.dh.entity;

/**
 * What the log-in answer gives: the session the app keeps.
 */
public class Login {
    private String token;
    private String user_id;
    private String role;
    private String group_id;
    private String car_name;
    private boolean supermarket;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getRole() {
        return role;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getCar_name() {
        return car_name;
    }

    public boolean isSupermarket() {
        return supermarket;
    }
}
