package com.renvonor.dh.entity;

/**
 * How the merchant collects payments: gather "0" the merchant scans the customer's code, "1" the
 * customer scans the merchant's; gather_dev "0" a scan gun, "1" the camera; the provider channel;
 * and the shop's collection QR image.
 */
public class PaySetting {
    private String gather;
    private String gather_dev;
    private String city;
    private String channel;
    private String qr;

    public String getGather() {
        return gather;
    }

    public String getGather_dev() {
        return gather_dev;
    }

    public String getCity() {
        return city;
    }

    public String getChannel() {
        return channel;
    }

    public String getQr() {
        return qr;
    }
}
