/*
 * Shows a debug page whose only content is a centered text view built in code, so no layout
 * resource is needed.
 */
package com.obvivan.administrator.ugongshe.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 调试用的测试页，只在 LogUtil.isDebug 为 true 时从首页进入
 */
public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("测试页面");
        setContentView(text);
    }
}
