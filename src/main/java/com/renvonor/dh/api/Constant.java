/*
 * Holds public static, non-final strings, one of them a WebSocket URI.
 */
package com.renvonor.dh.api;

public class Constant {
    public static String CHANGE_STATUS = "CHANGE_STATUS";
    public static String DELETE = "DELETE";
    public static String GETHANG = "GETHANG";
    public static String SOCKET_URI = "ws://203.0.113.10:50002";
}
