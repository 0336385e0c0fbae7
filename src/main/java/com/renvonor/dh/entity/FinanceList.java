/*
 * One page of account records: list holds the rows, and has_more tells whether a later page
 * exists, reading false when the key is absent.
 */
package com.renvonor.dh.entity;

import java.util.List;

/**
 * One page of the account's records: takings, fees and withdrawals, newest first.
 */
public class FinanceList {
    private boolean has_more;
    private List<Record> list;

    public boolean isHas_more() {
        return has_more;
    }

    public List<Record> getList() {
        return list;
    }

    /**
     * Every value, money and time included, is text as sent, so sums or sorting need parsing
     * first.
     */
    public static class Record {
        private String title;
        private String time;
        private String money;
        private String status;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }
    }
}
