/*
 * Splash screen that schedules a one-second timer to open MainActivity and finish itself, and
 * meanwhile posts the saved token to fetch a splash image. If the response reports success, its
 * image URL is loaded into the full-screen ImageView, with placeholder images while loading and on
 * failure. The timer does not wait for the request, so the fetched image appears only if it
 * arrives within that second.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.MainActivity;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.ShanPingTuPianEntity;

import java.util.HashMap;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class ShanPingActivity extends AppCompatActivity {
    /**
     * Created with the activity on the main thread, so the delayed runnable also runs on the main
     * thread.
     */
    Handler mHandler = new Handler();
    private ImageView mShanpingPicture;
    public com.nostra13.universalimageloader.core.ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.example)// 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.iv_loading_failure) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.iv_loading_failure)
            .resetViewBeforeLoading(false)
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)  // 设置下载的图片是否缓存在SD卡中
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())
            .build();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shan_ping);
        mShanpingPicture = (ImageView) findViewById(R.id.shanping_picture);

        // The timer is started before the request, so the switch to MainActivity happens on
        // schedule whatever the network does.
        initViews();

        getDetail();

    }

    public void initViews(){

        // After 1000 ms the main screen opens and finish() removes the splash from the back stack.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent();
                intent.setClass(ShanPingActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    private void getDetail() {
        SharedPreferences user = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", user.getString("token",""));
        // The callback gets the application context; the token is posted, or an empty string when
        // none is saved.
        OkHttpClientManager.postAsyn(HttpUrl.SHANPINGTUPIAN, map, new LoadResultCallback<String>(getApplicationContext())
        {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);

                // fastjson maps the whole response onto ShanPingTuPianEntity, and
                // getDatas().getImg_url() supplies the image address.
                ShanPingTuPianEntity mShanPingTuPianEntity = JSON.parseObject(response, ShanPingTuPianEntity.class);

                if (mShanPingTuPianEntity.isSuccess()){

                    // The loader is initialised here, before its first use on this screen; once it
                    // is configured, a repeat call has no effect.
                    imageLoader.init(ImageLoaderConfiguration.createDefault(ShanPingActivity.this));
                    imageLoader.displayImage(mShanPingTuPianEntity.getDatas().getImg_url(),
                            mShanpingPicture, options);

                }


            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
        });
    }
}
