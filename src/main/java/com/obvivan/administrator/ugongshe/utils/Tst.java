/*
 * Shows a toast of Toast.LENGTH_SHORT with the given text, the same as ToastUtil.shortshow.
 */
package com.obvivan.administrator.ugongshe.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短吐司
 */
public class Tst {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
