/*
 * Shows the page reached after logging out, with buttons that open the login or the registration
 * screen.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.R;

/**
 * 退出登录后的页面：登录 / 注册
 */
public class FirstLoginActivity extends AppCompatActivity {
    TextView login, regist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_login);
        login = (TextView) findViewById(R.id.first_login);
        regist = (TextView) findViewById(R.id.first_regist);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(FirstLoginActivity.this, LoginActivity.class);
                startActivity(intent);
                // Login replaces this page, so backing out of the login screen does not return
                // here.
                finish();
            }
        });
        regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(FirstLoginActivity.this, RegisetActivity.class);
                // Registration keeps this page underneath; a successful registration opens login
                // and finishes, and backing out of registration returns here.
                startActivity(intent);
            }
        });
    }
}
