/*
 * Converts dates to and from text by pattern, with a fresh SimpleDateFormat per call since that
 * class is not thread-safe.
 */
package com.obvivan.administrator.ugongshe.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期与字符串按格式互转
 */
public class DateUtils {

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 文字不符合格式时返回 null
     */
    public static Date parseDate(String text, String pattern) {
        try {
            // Lenient, so 2017-13-01 with yyyy-MM-dd parses as 2018-01-01.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
