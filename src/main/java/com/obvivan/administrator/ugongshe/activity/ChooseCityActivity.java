/*
 * Lets the user pick a city, either from a list fetched from the server or from the device's
 * current location, then saves the choice, broadcasts it and closes the screen. onCreate builds
 * the views and sets up location. After a one-second delay it applies the location options and
 * starts the client only if that step succeeded. The city list request runs at the same time. The
 * location listener fills locationCity and cityid through setCityName and enables the location
 * row, which stays unclickable until then.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.adapt.ProvinceAdapter;
import com.obvivan.administrator.ugongshe.adapt.ProvinceInfo;
import com.obvivan.administrator.ugongshe.entity.ChooseCityEntity;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.Together;
import com.obvivan.administrator.ugongshe.utils.T;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class ChooseCityActivity extends AppCompatActivity {
    private static final String TAG = "ChooseProvinceActivity";

    public LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;
    /**
     * Set only when setLocationOption succeeds. It gates mLocationClient.start() in the delayed
     * runnable and is reset to false once any location result arrives.
     */
    private boolean mLocationInit = false;
    /**
     * Empty until a GPS or network fix arrives. The row click that reads it stays disabled until
     * then.
     */
    private String locationCity = "";
    private LinearLayout llLocation;
    private TextView tvLocation;
    ListView lvPro;
    private List<ProvinceInfo> list;
    ProvinceAdapter pAdapter;
    /**
     * A single instance, created in the constructor, is reused by both selection paths. Each post
     * sends this same object with its name updated.
     */
    private ChooseCityEntity mChooseCityEntity;

    public ChooseCityActivity() {
        mChooseCityEntity = new ChooseCityEntity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_province);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        llLocation = (LinearLayout) findViewById(R.id.ll_location);
        lvPro = (ListView) findViewById(R.id.lv_province);
        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both click handlers write the same "mycity"/"mycityid" keys, post the event and
                // close the screen.
                SharedPreferences city = getSharedPreferences("city", MODE_PRIVATE);
                SharedPreferences.Editor editor = city.edit();
                // The located city without its "市" suffix, as setCityName computed it.
                editor.putString("mycity", locationCity);
                editor.putString("mycityid", cityid);
                editor.commit();
                mChooseCityEntity.setCityName(locationCity);
                EventBus.getDefault().post(mChooseCityEntity);
                finish();
            }
        });

        // These stay off until setCityName turns them on, so a tap before a fix cannot save an
        // empty city.
        llLocation.setFocusable(false);
        llLocation.setClickable(false);
        //百度地图启动定位自动获取城市
        initBaiduLocation();
        //参数1，执行Runnable
        //参数2，延迟时间
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Options are applied only after initBaiduLocation has created mLocationClient. If
                // applying them throws, mLocationInit stays false and the client is never started.
                setLocationOption();
                if (mLocationInit) {
                    mLocationClient.start();
                }

            }
        }, 1000);
        // Called right after scheduling, so the list request does not wait for the one-second
        // delay.
        init();
    }

    private void init() {
        loadCityList();
        lvPro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                SharedPreferences city = getSharedPreferences("city", MODE_PRIVATE);
                SharedPreferences.Editor editor = city.edit();
                // Rows exist only once a successful response has set the adapter from list, so
                // position always indexes that same list.
                editor.putString("mycity", list.get(position).name);
                editor.putString("mycityid", list.get(position).id);
                editor.commit();
                mChooseCityEntity.setCityName(list.get(position).name);
                EventBus.getDefault().post(mChooseCityEntity);
                finish();
            }
        });
    }

    private void loadCityList() {

        //实例化Map,存储网络请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        //获取SharedPreferences
        final SharedPreferences user = getSharedPreferences("userinfo", MODE_PRIVATE);
        //读取Token放入请求参数
        params.put("token", user.getString("token", ""));
        //进行网络请求
        OkHttpClientManager.postAsyn(HttpUrl.CITYLIST,

                params, new LoadResultCallback<Together<ProvinceInfo>>(getApplicationContext()) {
                    @Override
                    public void onResponse(Together<ProvinceInfo> returnBean) {
                        super.onResponse(returnBean);
                        // On failure the server message is shown and the list stays empty. No
                        // retry is made.
                        if (!returnBean.isSuccess()) {
                            Toast.makeText(getApplicationContext(), returnBean.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            list = returnBean.getMsg();
                            pAdapter = new ProvinceAdapter(ChooseCityActivity.this, list);
                            lvPro.setAdapter(pAdapter);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                    }
                });
    }

     /**
      * Written by setCityName from the location callback and read by the location row click. It
      * stays null until a fix arrives.
      */
     String cityid;

    private void setCityName(final BDLocation location) {
        String city = location.getCity();
        cityid = location.getCityCode();
        String province = location.getProvince();
        // cityName is built before the suffix is trimmed, so the label shows the full province and
        // city while locationCity holds the shortened name.
        final String cityName = province + " " + city;
        if (city.contains("市"))
            city = city.substring(0, city.lastIndexOf("市"));
        locationCity = city;
        // View changes go through runOnUiThread so they run on the main thread whatever thread
        // delivered the location.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvLocation.setText(cityName);
                llLocation.setFocusable(true);
                llLocation.setClickable(true);
            }
        });
    }

    /**
     * 百度地图的初始化和定位监听
     */
    private void initBaiduLocation() {
        //声明LocationClient类，客户端定位
        mLocationClient = new LocationClient(this);
        // 创建位置监听器
        mMyLocationListener = new MyLocationListener();
        //注册监听函数
        mLocationClient.registerLocationListener(mMyLocationListener);
        //请求离线定位
        mLocationClient.requestOfflineLocation();
    }

    /**
     * 百度地图定位参数设置
     */
    private void setLocationOption() {
        try {
            //百度地图定位sdk类 LocationClientOption，配置定位sdk参数
            LocationClientOption option = new LocationClientOption();
            // 低功耗定位模式
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            option.setCoorType("gcj02");//设置返回坐标系为gcj02
            option.setIsNeedAddress(true);//是否需要地址信息
            option.setTimeOut(5000);
            mLocationClient.setLocOption(option);
            mLocationInit = true;
        } catch (Exception e) {
            e.printStackTrace();
            mLocationInit = false;
        }
    }

    /**
     * An inner class, so it can call setCityName and reach the activity's views and client.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS and network results count as a fix. Any other type shows a failure toast
            // and a fixed default label, leaving the row unclickable and locationCity empty.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                setCityName(location);
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                setCityName(location);
            } else {
                T.showToast(getApplicationContext(), "定位失败！", Toast.LENGTH_SHORT);
                tvLocation.setText("合肥");
            }
            // The client is stopped after the first result of any type, so locating happens once
            // per screen.
            mLocationClient.stop();
            mLocationInit = false;
        }

        /**
         * Hotspot connection messages are ignored.
         */
        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }
}
