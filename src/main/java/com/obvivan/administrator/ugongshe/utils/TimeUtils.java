/*
 * Formats millisecond timestamps as text in the default time zone.
 */
package com.obvivan.administrator.ugongshe.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 毫秒时间戳转显示文字
 */
public class TimeUtils {

    /**
     * 例如 2017-06-01 14:30:00
     */
    public static String getDateTimeFromMillisecond(Long millisecond) {
        // The boxed Long is unboxed for new Date, so a null argument throws; an epoch-seconds
        // value must be multiplied by 1000 first.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(millisecond));
    }

    /**
     * 只取日期，例如 2017-06-01
     */
    public static String getDateTimeFromMilli(long millisecond) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(millisecond));
    }
}
