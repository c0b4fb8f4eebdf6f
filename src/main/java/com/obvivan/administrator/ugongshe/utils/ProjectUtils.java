/*
 * Turns a Unix timestamp in seconds, given as a decimal string, into display text. getStandardDate
 * gives relative Chinese text for recent times and a full date-time for older ones.
 * getStandardDate2 always gives the date-time. Both use the device clock and the default time
 * zone.
 */
package com.obvivan.administrator.ugongshe.utils;

import java.text.SimpleDateFormat;

/**
 * <p>Title:ProjectUtils</p>
 * <p>Description:项目公用类</p>
 *
 */
public class ProjectUtils {

    //将秒级时间戳换成相对时间或标准的时间格式

    /**
     *
     * @param lgTime 秒级时间戳
     * @return 标准的时间格式
     */
    public static String getStandardDate(String lgTime) {

        StringBuffer sb = new StringBuffer();

        // Long.parseLong throws NumberFormatException for null or non-numeric input, and nothing
        // here catches it.
        long t = Long.parseLong(lgTime);
        long tm = t * 1000;

        long time = System.currentTimeMillis() - (t * 1000);// 毫秒

        // Integer division happens before ceil, so mill is whole seconds rounded down, while the
        // other three divide by a float and round up. For 90,000 ms this gives mill 90, minute
        // ceil(1.5)=2, hour 1 and day 1, so the text is "2分钟前".
        long mill = (long) Math.ceil(time / 1000);// 秒前
        long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
        long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
        long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前

        // day is rounded up, so 3.5 days gives 4 and takes the date branch, and 30 hours already
        // gives day 2 and "2天前".
        if (day > 3) {
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdformat.format(tm);
        } else {
            if (day - 1 > 0) {
                sb.append(day + "天");
            } else if (hour - 1 > 0) {
                // 23.5 hours gives hour 24 while day is still 1, so the text reads "1天前".
                if (hour >= 24) {
                    sb.append("1天");
                } else {
                    sb.append(hour + "小时");
                }
            } else if (minute - 1 > 0) {
                if (minute == 60) {
                    sb.append("1小时");
                } else {
                    sb.append(minute + "分钟");
                }
            } else if (mill - 1 > 0) {
                if (mill == 60) {
                    sb.append("1分钟");
                } else {
                    sb.append(mill + "秒");
                }
            } else {
                // Under two whole seconds, and for future timestamps where the values are zero or
                // negative, every branch fails and the text is "刚刚".
                sb.append("刚刚");
            }
            if (!sb.toString().equals("刚刚")) {
                sb.append("前");
            }
            return sb.toString();
        }

    }

    //将秒级时间戳换成标准的时间格式

    /**
     *
     * @param lgTime 秒级时间戳
     * @return 标准的时间格式
     */
    public static String getStandardDate2(String lgTime) {

        StringBuffer sb = new StringBuffer();

        long t = Long.parseLong(lgTime);
        long tm = t * 1000;

        long time = System.currentTimeMillis() - (t * 1000);// 毫秒

        long mill = (long) Math.ceil(time / 1000);// 秒前
        long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
        long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
        long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前

        // The long is boxed to a Long, which DateFormat.format accepts as milliseconds since the
        // epoch.
        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdformat.format(tm);
    }
}
