/*
 * Settings screen that wires rows to actions: clearing the image loader's memory and disk caches,
 * opening Yijianfankui, sharing the app, going back, and logging out. Logout first asks for
 * confirmation through JDialog, then posts the stored token to the logout endpoint. On success it
 * writes isLogin "false" into the "userinfo" preferences, opens FirstLoginActivity, posts a
 * TuiChuDengLuBean on EventBus and finishes this screen.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.TuiChuDengLuBean;
import com.obvivan.administrator.ugongshe.utils.ShareUtil2;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;
import com.obvivan.administrator.ugongshe.view.JDialog;
import com.obvivan.administrator.ugongshe.widget.paginte.ToggleButton;

import java.util.HashMap;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import com.obvivan.administrator.ugongshe.http.HttpUrl;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Setting extends AppCompatActivity {
    RelativeLayout back;
    RelativeLayout loginout;
    RelativeLayout yijianfankui;
    private RelativeLayout mSettingShareApp;
    private RelativeLayout mQingchuhuancun;
    private ToggleButton mShengyinSwitch;
    private ToggleButton mPushSwitch;
    private RelativeLayout mTongzhi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);

        back = (RelativeLayout) findViewById(R.id.back);
        loginout = (RelativeLayout) findViewById(R.id.logout);
        yijianfankui = (RelativeLayout) findViewById(R.id.yijianfankui);
        mSettingShareApp = (RelativeLayout) findViewById(R.id.setting_share_app);
        mQingchuhuancun = (RelativeLayout) findViewById(R.id.qingchuhuancun);
        mShengyinSwitch = (ToggleButton) findViewById(R.id.shengyin_switch);
        mTongzhi = (RelativeLayout) findViewById(R.id.tongzhi);
        mPushSwitch = (ToggleButton) findViewById(R.id.push_switch);
        mPushSwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
            }
        });
        mShengyinSwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
            }
        });
        mQingchuhuancun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both caches of the shared singleton, so any screen using it fetches its
                // images again afterwards.
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                ToastUtil.shortshow(Setting.this, "清除缓存成功");
            }
        });
        yijianfankui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Setting.this, Yijianfankui.class);
                startActivity(intent);
            }
        });
        loginout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginOut();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mSettingShareApp.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Shares through ShareUtil2 with a fixed title, description, logo image address
                // and landing page address.
                new ShareUtil2(Setting.this).showNewShare("u公舍 ", "u公舍app下载", "https://api.example/avatar/ugs/ulogo.png", "https://www.home.example");
            }
        });
    }

    /**
     * 警告视图弹框
     */
    private void loginOut() {
        // Shows a confirm dialog with one "确定" button. Confirm dismisses it and starts the logout
        // request; cancel only dismisses it.
        JDialog.showAlertView(true, this, 0, "温馨提示", "确定要退出登录吗?", "取消", new String[]{"确定"}, new JDialog.OnAlertViewClickListener() {
            @Override
            public void confirm(String result) {
                JDialog.dismiss();
                goLoginOut();
            }

            @Override
            public void cancel() {
                JDialog.dismiss();
            }
        });
    }

    /**
     * Posts the saved token asynchronously, or an empty string when none is stored.
     */
    private void goLoginOut() {
        HashMap<String, String> map = new HashMap<>();
        SharedPreferences user = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        map.put("token", user.getString("token", ""));
        OkHttpClientManager.postAsyn(HttpUrl.LOGOUT, map, new LoadResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                // The base callback's handling runs before the response is parsed here.
                super.onResponse(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("success")) {
                        // The server's message is shown both on success and on failure.
                        Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Stored as the string "false", not a boolean, so readers must use
                        // getString. commit writes synchronously, so the flag is saved before the
                        // login screen starts.
                        editor.putString("isLogin", "false");
                        editor.commit();
                        Intent intent = new Intent();
                        intent.setClass(Setting.this, FirstLoginActivity.class);
                        startActivity(intent);


                        // Each EventBus subscriber for TuiChuDengLuBean receives the logout event,
                        // then finish removes this screen.
                        EventBus.getDefault().post(new TuiChuDengLuBean());
                        finish();

                    } else {
                        Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
        });
    }
}
