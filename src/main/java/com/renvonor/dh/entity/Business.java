package com.renvonor.dh.entity;

/**
 * The shop's business states: on-site (status) and take-out (send_status), 1 open and 0 closed.
 */
public class Business {
    private int status;
    private int send_status;

    public int getStatus() {
        return status;
    }

    public int getSend_status() {
        return send_status;
    }
}
