/*
 * Builds one shared set of image loader display options on first use and returns that same object
 * afterwards.
 */
package com.obvivan.administrator.ugongshe.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.obvivan.administrator.ugongshe.R;

/**
 * 图片加载的默认显示参数
 */
public class ImageUtil {

    private static DisplayImageOptions defaultDio;

    public static DisplayImageOptions getDefaultDio() {
        if (defaultDio == null) {
            // Shows a placeholder while loading and one failure image for an empty address or a
            // failed load, caches in memory and on disk, shrinks by powers of two, and uses
            // RGB_565 at 2 bytes per pixel without alpha.
            defaultDio = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.example)
                    .showImageForEmptyUri(R.drawable.jiazaishibai)
                    .showImageOnFail(R.drawable.jiazaishibai).resetViewBeforeLoading(false)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
        }
        return defaultDio;
    }
}
