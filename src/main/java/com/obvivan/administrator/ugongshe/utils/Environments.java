/*
 * Reads screen width and density from the context's display metrics and checks whether a package
 * is installed.
 */
package com.obvivan.administrator.ugongshe.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 屏幕与已装应用信息
 */
public class Environments {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same half-up rounding as DensityUtils.dp2px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 是否安装了某个应用
     */
    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which becomes
            // false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
