/*
 * Initialises xUtils and the default ImageLoader configuration once per process, before any
 * activity, so later x.http() and ImageLoader calls find them ready.
 */
package com.obvivan.administrator.ugongshe;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // xUtils：用户头像上传用 x.http()
        x.Ext.init(this);
        // 发布房源、选图页面直接用 ImageLoader，不自己初始化
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
