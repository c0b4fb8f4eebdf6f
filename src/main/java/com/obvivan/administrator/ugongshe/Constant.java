/*
 * Holds shared app values: an eleven-digit mobile-number pattern, a Chinese-only name pattern, one
 * integer code and two string keys.
 */
package com.obvivan.administrator.ugongshe;

public class Constant {

    public static final String UserInfo = "user_info";

    public final static String REGEX_MOBILE = "^1[34578](\\d{9})$";
    public final static String REGEX_NAME = "^[\u4e00-\u9fa5]+$";//只能是中文

    public final static int COUNT_1 = 123;

    public final static String GUANZHU_FirstTime = "guanzhufirsttime";



}
