/*
 * Holds one page of check records: a list of Data entries plus page and count integers, each
 * exposed through plain getters and setters that neither validate nor copy. Data is a non-static
 * inner class, so each entry belongs to an enclosing CheckListItem instance. Each record stores
 * profit and loss as an int count beside a String amount, whereas ConfirmCheck keeps its amounts
 * as doubles.
 */
package com.renvonor.dh.entity;

import java.util.List;

public class CheckListItem {

    /**
     * Stored and returned by reference, so changes made through getList show up in this object; it
     * is null unless assigned.
     */
    private List<Data> list;
    /**
     * page and count default to 0 when never set, and nothing here ties count to the size of list.
     */
    private int page;
    private int count;

    public List<Data> getList() {
        return list;
    }

    public void setList(List<Data> list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Being an inner class, Data cannot be created with a plain new outside an existing
     * CheckListItem; it needs outer.new Data().
     */
    public class Data {

        private int sa_id;
        private String carname;
        private String pd_time;
        private String pd_no;
        private String pd_mobile;
        /**
         * Profit and loss each come as an int quantity plus a String amount, so the amounts must
         * be parsed before any arithmetic.
         */
        private int profit_number;
        private String profit_amount;
        private int loss_number;
        private String loss_amount;
        private int status;
        private String abs;
        private String affirm_time;
        private String name;
        private String remark;
        /**
         * Despite its name, status_name holds an int, like status, not text.
         */
        private int status_name;

        public int getStatus_name() {
            return status_name;
        }

        public void setStatus_name(int status_name) {
            this.status_name = status_name;
        }

        public int getSa_id() {
            return sa_id;
        }

        public void setSa_id(int sa_id) {
            this.sa_id = sa_id;
        }

        public String getCarname() {
            return carname;
        }

        public void setCarname(String carname) {
            this.carname = carname;
        }

        public String getPd_time() {
            return pd_time;
        }

        public void setPd_time(String pd_time) {
            this.pd_time = pd_time;
        }

        public String getPd_no() {
            return pd_no;
        }

        public void setPd_no(String pd_no) {
            this.pd_no = pd_no;
        }

        public String getPd_mobile() {
            return pd_mobile;
        }

        public void setPd_mobile(String pd_mobile) {
            this.pd_mobile = pd_mobile;
        }

        public int getProfit_number() {
            return profit_number;
        }

        public void setProfit_number(int profit_number) {
            this.profit_number = profit_number;
        }

        public String getProfit_amount() {
            return profit_amount;
        }

        public void setProfit_amount(String profit_amount) {
            this.profit_amount = profit_amount;
        }

        public int getLoss_number() {
            return loss_number;
        }

        public void setLoss_number(int loss_number) {
            this.loss_number = loss_number;
        }

        public String getLoss_amount() {
            return loss_amount;
        }

        public void setLoss_amount(String loss_amount) {
            this.loss_amount = loss_amount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAbs() {
            return abs;
        }

        public void setAbs(String abs) {
            this.abs = abs;
        }

        public String getAffirm_time() {
            return affirm_time;
        }

        public void setAffirm_time(String affirm_time) {
            this.affirm_time = affirm_time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
