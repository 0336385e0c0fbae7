package com.renvonor.dh.entity;

import java.util.List;

/**
 * An order as its receipt prints it: the order (goods, details, reservation) and the car's name.
 * A pushed order carries the same keys next to "type" and "is_auto".
 */
public class OrderConfirmData {
    private List<NewOrder.OrderInfo> order_info;
    private CarInfo car_info;

    public List<NewOrder.OrderInfo> getOrder_info() {
        return order_info;
    }

    public CarInfo getCar_info() {
        return car_info;
    }

    public static class CarInfo {
        private String car_name;

        public String getCar_name() {
            return car_name;
        }
    }
}
