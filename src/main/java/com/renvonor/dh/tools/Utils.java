package com.renvonor.dh.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
    /**
     * A time in seconds since 1970, as the server sends it, as year-month-day.
     */
    public static String getDataYMD(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(seconds) * 1000));
    }
}
