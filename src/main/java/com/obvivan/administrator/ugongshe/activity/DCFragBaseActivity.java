/*
 * getMyActivity returns this activity, so anonymous callbacks in subclasses can reach it without
 * an outer-class qualifier.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

/**
 * 页面基类：子类在回调里通过 getMyActivity() 拿到当前页面
 */
public class DCFragBaseActivity extends AppCompatActivity {

    public Activity getMyActivity() {
        return this;
    }
}
