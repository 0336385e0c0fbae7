package com.renvonor.dh.entity;

/**
 * Where to pay: the payment page's address.
 */
public class PayUrl {
    private Pay pay;

    public Pay getPay() {
        return pay;
    }

    public static class Pay {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
