package com.renvonor.dh.entity;

import java.util.List;

/**
 * The merchant's own page: the shop and its tier, the tier list with prices, the unread-message
 * flag and today's figures.
 */
public class UserCenter {
    private Car car;
    private List<CarVip> car_vip;
    private boolean message;
    private Statistics statistics;

    public Car getCar() {
        return car;
    }

    public List<CarVip> getCar_vip() {
        return car_vip;
    }

    public boolean isMessage() {
        return message;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public static class Car {
        private int car_id;
        private String car_name;
        private String car_avatar;
        private String qr;
        private int status;        //营业状态 1营业
        private int send_status;   //外卖状态 1开启
        private String v;          //会员等级
        private String v_time;     //到期时间
        private boolean past;      //是否过期

        public int getCar_id() {
            return car_id;
        }

        public String getCar_name() {
            return car_name;
        }

        public String getCar_avatar() {
            return car_avatar;
        }

        public String getQr() {
            return qr;
        }

        public int getStatus() {
            return status;
        }

        public int getSend_status() {
            return send_status;
        }

        public String getV() {
            return v;
        }

        public String getV_time() {
            return v_time;
        }

        public boolean isPast() {
            return past;
        }
    }

    /**
     * One tier: its value (as car.v holds it), its title and its monthly price.
     */
    public static class CarVip {
        private String val;
        private String title;
        private String price;

        public String getVal() {
            return val;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }
    }

    /**
     * Today's order count and turnover.
     */
    public static class Statistics {
        private int num;
        private String money;

        public int getNum() {
            return num;
        }

        public String getMoney() {
            return money;
        }
    }
}
