/*
 * Holds the dining car's profile as read-only values: every field has only a getter, so the object
 * is filled from the server's answer and then only read. No field has an initializer, so any key
 * the answer lacks leaves its field null, or 0 for the ints.
 */
package com.renvonor.dh.entity;

import java.util.List;

/**
 * The dining car's profile, with the brands it may belong to. bus_type: 1 加盟, 2 直营, 3 自主经营.
 */
public class CarInfo {
    private String car_name;
    private String car_pic;
    /**
     * brand_id and brand_name name the car's current brand, kept apart from the brands list of
     * choices.
     */
    private int brand_id;
    private String brand_name;
    private String open_time;
    private String manager;
    private String phone;
    private String brand_num;
    private String normal;
    private String address;
    private String bank_num;
    private String bank_name;
    private String date;
    /**
     * An int code; any value outside the three in the class comment, including 0 when the key is
     * absent, has no meaning given here.
     */
    private int bus_type;
    private List<Brand> brands;

    public String getCar_name() {
        return car_name;
    }

    public String getCar_pic() {
        return car_pic;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getManager() {
        return manager;
    }

    public String getPhone() {
        return phone;
    }

    public String getBrand_num() {
        return brand_num;
    }

    public String getNormal() {
        return normal;
    }

    public String getAddress() {
        return address;
    }

    public String getBank_num() {
        return bank_num;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getDate() {
        return date;
    }

    public int getBus_type() {
        return bus_type;
    }

    /**
     * Null, not an empty list, when the answer has no brands key, because the field has no
     * initializer.
     */
    public List<Brand> getBrands() {
        return brands;
    }

    /**
     * One selectable brand: id is an int comparable with brand_id, and title is its shown name.
     */
    public static class Brand {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
