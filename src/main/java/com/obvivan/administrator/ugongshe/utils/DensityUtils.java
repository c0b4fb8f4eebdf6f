/*
 * Converts dp to pixels by screen density, rounding half up: 3dp at density 1.5 gives 4.5 + 0.5,
 * so 5px.
 */
package com.obvivan.administrator.ugongshe.utils;

import android.content.Context;

/**
 * dp 转 px
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
