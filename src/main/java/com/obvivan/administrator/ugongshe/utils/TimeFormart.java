/*
 * Converts a seconds timestamp string into relative Chinese text such as "5分钟前" or "刚刚", or into a
 * plain date once more than three rounded-up days have passed. The rounding and branches match the
 * project's other relative-time helper.
 */
package com.obvivan.administrator.ugongshe.utils;

import java.text.SimpleDateFormat;

/**
 * <p>Title:TimeFormart</p>
 * <p>Description:时间转换</p>
 *
 */
public class TimeFormart {
    //将秒级时间戳换成相对时间或标准的日期格式

    /**
     * @param lgTime 秒级时间戳
     * @return 标准的时间格式
     */
    public static String getStandardDate(String lgTime) {

        StringBuffer sb = new StringBuffer();

        long t = Long.parseLong(lgTime);
        long tm = t * 1000;

        long time = System.currentTimeMillis() - (t * 1000);// 毫秒

        long mill = (long) Math.ceil(time / 1000);// 秒前
        long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
        long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
        long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前

        if (day > 3) {
            // Older times show the date only, without hour and minute.
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
            return sdformat.format(tm);
        } else {
            if (day - 1 > 0) {
                sb.append(day + "天");
            } else if (hour - 1 > 0) {
                if (hour >= 24) {
                    sb.append("1天");
                } else {
                    sb.append(hour + "小时");
                }
            } else if (minute - 1 > 0) {
                // 59.5 minutes rounds to minute 60 while hour stays 1, so it is shown as "1小时前".
                if (minute == 60) {
                    sb.append("1小时");
                } else {
                    sb.append(minute + "分钟");
                }
            } else if (mill - 1 > 0) {
                // mill equals 60 only when 60,000 to 60,059 ms have passed, where minute still
                // computes to 1, giving "1分钟前".
                if (mill == 60) {
                    sb.append("1分钟");
                } else {
                    sb.append(mill + "秒");
                }
            } else {
                sb.append("刚刚");
            }
            if (!sb.toString().equals("刚刚")) {
                sb.append("前");
            }
            return sb.toString();
        }

    }
}
