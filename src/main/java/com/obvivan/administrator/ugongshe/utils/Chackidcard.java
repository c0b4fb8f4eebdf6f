/*
 * Checks an 18-character ID number in order, returning false at the first failure: the format, the
 * first two digits against a fixed list, a real birth date in characters 7 to 14, then a weighted
 * check character.
 */
package com.obvivan.administrator.ugongshe.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 18 位居民身份证号校验：省级行政区代码、出生日期、末位校验码（GB 11643）
 */
public class Chackidcard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final List<String> PROVINCES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91");

    public static boolean isIdentityCard(String idcard) {
        if (idcard == null) {
            return false;
        }
        // Upper-casing lets a lowercase x pass as the check character.
        String id = idcard.trim().toUpperCase();
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        if (!PROVINCES.contains(id.substring(0, 2))) {
            return false;
        }
        // 出生日期必须是真实存在且不晚于今天的日期
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing throws for dates that do not exist, such as 19990230, instead of
        // rolling them into March.
        format.setLenient(false);
        try {
            Date birthday = format.parse(id.substring(6, 14));
            if (birthday.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Each of the first 17 digits is multiplied by its weight and summed; the sum mod 11
        // indexes CHECK_CODES, so a remainder of 2 requires a final X.
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }
}
