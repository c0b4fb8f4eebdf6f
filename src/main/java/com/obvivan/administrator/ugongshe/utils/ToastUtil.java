/*
 * Shows a short or a long toast with the given text, one method per duration; shortshow does the
 * same as Tst.showShort.
 */
package com.obvivan.administrator.ugongshe.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示
 */
public class ToastUtil {

    public static void shortshow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void longshow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
