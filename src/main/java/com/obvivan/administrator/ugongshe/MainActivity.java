/*
 * Hosts the main screen: four pages kept as fragments in one container, plus a "me" panel that is
 * a plain view in this layout, switched by five bottom tabs. selectTab shows one page at a time
 * and records it in mCurrentTab, and showMeState refreshes the "me" panel from the "userinfo"
 * preferences on every resume. A one-shot location request at startup writes longitude and
 * latitude into the "location" preferences, and a logout event from the bus closes the screen.
 */
package com.obvivan.administrator.ugongshe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obvivan.administrator.ugongshe.activity.HetongActivity;
import com.obvivan.administrator.ugongshe.activity.LoginActivity;
import com.obvivan.administrator.ugongshe.activity.MyCollectHouseActivity;
import com.obvivan.administrator.ugongshe.activity.MyOrderActivity;
import com.obvivan.administrator.ugongshe.activity.MyRentActivity;
import com.obvivan.administrator.ugongshe.activity.MyRentHouseActivity;
import com.obvivan.administrator.ugongshe.activity.MyServeActivity;
import com.obvivan.administrator.ugongshe.activity.MyWalletActivity;
import com.obvivan.administrator.ugongshe.activity.Setting;
import com.obvivan.administrator.ugongshe.activity.UserInfoActivity;
import com.obvivan.administrator.ugongshe.activity.WeishouActivity;
import com.obvivan.administrator.ugongshe.activity.YishouActivity;
import com.obvivan.administrator.ugongshe.fragment.HomeFragment;
import com.obvivan.administrator.ugongshe.fragment.LiveFragment;
import com.obvivan.administrator.ugongshe.fragment.MessageFragment;
import com.obvivan.administrator.ugongshe.fragment.ServerFragment;
import com.obvivan.administrator.ugongshe.javabin.TuiChuDengLuBean;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 主界面：首页、服务、生活、消息四个 Fragment 加“我的”页，底部五个标签切换。
 * 启动时定位一次，把经纬度存进 "location"（发布房源时用）。
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Fragment tags by tab index; the array length (4) is also the index of the "me" tab, which
     * has no fragment.
     */
    private static final String[] TAGS = {"home", "serve", "live", "message"};

    /**
     * Tab labels in the same order as TAGS with "me" last, so a tab's array index is the value
     * selectTab expects.
     */
    private TextView[] tabs;
    private View mContainer;
    private View mMeView;
    private TextView mMeName;
    private View mMeLogin;
    private View mMeEntries;
    /**
     * Starts at -1 so the first selectTab(0) is never skipped as a repeat.
     */
    private int mCurrentTab = -1;
    private LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Registered here and unregistered in onDestroy, so the logout subscriber receives events
        // only while the screen exists.
        EventBus.getDefault().register(this);

        mContainer = findViewById(R.id.main_container);
        mMeView = findViewById(R.id.main_me);
        mMeName = (TextView) findViewById(R.id.main_me_name);
        mMeLogin = findViewById(R.id.main_me_login);
        mMeEntries = findViewById(R.id.main_me_entries);
        tabs = new TextView[]{
                (TextView) findViewById(R.id.main_tab_home),
                (TextView) findViewById(R.id.main_tab_serve),
                (TextView) findViewById(R.id.main_tab_live),
                (TextView) findViewById(R.id.main_tab_message),
                (TextView) findViewById(R.id.main_tab_me)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Every row of the "me" panel routes to onClick, where its id picks the page to open.
        int[] meRows = {R.id.main_me_login, R.id.main_me_userinfo, R.id.main_me_collect, R.id.main_me_order,
                R.id.main_me_rent, R.id.main_me_renthouse, R.id.main_me_hetong, R.id.main_me_serve,
                R.id.main_me_wallet, R.id.main_me_yishou, R.id.main_me_weishou, R.id.main_me_setting};
        for (int id : meRows) {
            findViewById(id).setOnClickListener(this);
        }

        // Home is shown first; on a recreated activity the restored home fragment is found by its
        // tag and shown instead of being added again.
        selectTab(0);
        startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 登录、退出或修改资料后回到这里时刷新“我的”页
        showMeState();
    }

    @Override
    public void onClick(View v) {
        // Tabs are matched by view identity first; any other view falls through to the row ids
        // below.
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                selectTab(i);
                return;
            }
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.main_me_login:
                intent.setClass(this, LoginActivity.class);
                break;
            case R.id.main_me_userinfo:
                intent.setClass(this, UserInfoActivity.class);
                break;
            case R.id.main_me_collect:
                intent.setClass(this, MyCollectHouseActivity.class);
                break;
            case R.id.main_me_order:
                intent.setClass(this, MyOrderActivity.class);
                break;
            case R.id.main_me_rent:
                intent.setClass(this, MyRentActivity.class);
                break;
            case R.id.main_me_renthouse:
                // type 1：先看未签约的房源
                intent.setClass(this, MyRentHouseActivity.class);
                intent.putExtra("type", "1");
                break;
            case R.id.main_me_hetong:
                intent.setClass(this, HetongActivity.class);
                break;
            case R.id.main_me_serve:
                intent.setClass(this, MyServeActivity.class);
                break;
            case R.id.main_me_wallet:
                intent.setClass(this, MyWalletActivity.class);
                break;
            case R.id.main_me_yishou:
                intent.setClass(this, YishouActivity.class);
                break;
            case R.id.main_me_weishou:
                intent.setClass(this, WeishouActivity.class);
                break;
            case R.id.main_me_setting:
                intent.setClass(this, Setting.class);
                break;
            // Unknown ids return without starting anything, since the empty Intent has no target.
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * 0-3 为 Fragment 页（第一次切到时才创建），4 为“我的”
     */
    private void selectTab(int index) {
        // Tapping the current tab again does nothing, so no empty transaction runs and no colours
        // are reset.
        if (index == mCurrentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Only fragment tabs are in this loop: the selected one is created on its first visit and
        // shown on later ones, and every other existing fragment is hidden. With index 4 no i
        // matches, so all fragments are hidden.
        for (int i = 0; i < TAGS.length; i++) {
            Fragment f = fm.findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (f == null) {
                    ft.add(R.id.main_container, newFragment(i), TAGS[i]);
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
        }
        ft.commit();
        // For the "me" tab the fragment container is hidden and the panel shown; for the other
        // tabs it is the reverse.
        boolean me = index == TAGS.length;
        mContainer.setVisibility(me ? View.GONE : View.VISIBLE);
        mMeView.setVisibility(me ? View.VISIBLE : View.GONE);
        for (int i = 0; i < tabs.length; i++) {
            // Only the selected tab gets the primary colour; the other four get nofoucetextcor.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.nofoucetextcor));
        }
        mCurrentTab = index;
    }

    /**
     * Any index other than 0 to 2 yields the message page, so this must only be called with 0 to
     * 3.
     */
    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return ServerFragment.newInstance();
            case 2:
                return LiveFragment.newInstance();
            default:
                return MessageFragment.newInstance();
        }
    }

    /**
     * 有 token 且没有退出登录时显示个人入口，否则只显示登录
     */
    private void showMeState() {
        SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Logged in means a non-empty token and isLogin not equal to "false"; an absent isLogin
        // reads as "" and so counts as logged in.
        boolean login = !TextUtils.isEmpty(sp.getString("token", "")) && !"false".equals(sp.getString("isLogin", ""));
        if (login) {
            // Shows the stored name, or the phone number when no name key exists; a stored empty
            // name is shown as empty.
            mMeName.setText(sp.getString("name", sp.getString("phone", "")));
            mMeLogin.setVisibility(View.GONE);
            mMeEntries.setVisibility(View.VISIBLE);
        } else {
            mMeName.setText("未登录");
            mMeLogin.setVisibility(View.VISIBLE);
            mMeEntries.setVisibility(View.GONE);
        }
    }

    /**
     * Setting 退出登录后发出，它已打开登录引导页，这里关闭主界面
     */
    @Subscriber
    private void onLogout(TuiChuDengLuBean bean) {
        finish();
    }

    private void startLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // Battery-saving mode, gcj02 coordinates and a 5000 ms timeout; the address option is also
        // set, though only coordinates are saved below.
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("gcj02");
        option.setIsNeedAddress(true);
        option.setTimeOut(5000);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // 只有 GPS 或网络定位成功才保存，失败时保留原来的值
                if (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    SharedPreferences.Editor editor = getSharedPreferences("location", Context.MODE_PRIVATE).edit();
                    // Saved as decimal strings, the longitude under "jingdu" and the latitude
                    // under "weidu".
                    editor.putString("jingdu", String.valueOf(location.getLongitude()));
                    editor.putString("weidu", String.valueOf(location.getLatitude()));
                    editor.commit();
                }
                // Stopping after the first result, success or not, limits this to a single fix per
                // launch.
                mLocationClient.stop();
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {
            }
        });
        mLocationClient.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the client here as well in case no result arrived before the screen closed.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }
}
