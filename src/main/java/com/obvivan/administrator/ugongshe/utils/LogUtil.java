/*
 * Writes error logs only while the public isDebug flag is true; one overload uses a fixed tag, the
 * other uses the caller's class simple name as the tag.
 */
package com.obvivan.administrator.ugongshe.utils;

import android.content.Context;
import android.util.Log;

/**
 * 日志工具，isDebug 为 false 时不输出（也关闭首页的测试入口）
 */
public class LogUtil {

    private static final String TAG = "ugongshe";

    public static boolean isDebug = false;

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void e(Context context, String msg) {
        if (isDebug) {
            Log.e(context.getClass().getSimpleName(), msg);
        }
    }
}
