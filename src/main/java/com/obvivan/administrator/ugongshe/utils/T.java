/*
 * Shows a toast with a caller-chosen duration, such as Toast.LENGTH_LONG.
 */
package com.obvivan.administrator.ugongshe.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 指定时长的吐司
 */
public class T {

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
