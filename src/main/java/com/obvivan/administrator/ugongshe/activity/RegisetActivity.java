/*
 * Registers an account: on top of the shared phone-and-code checks it requires a password of at
 * least six characters, typed the same twice. After the server accepts the code it posts the
 * phone, code, password and JPush registration ID, and a successful reply opens the login screen
 * and closes this one.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.http.HttpUrl;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 注册：手机号 + 短信验证码(type=1) + 密码，成功后去登录
 */
public class RegisetActivity extends SmsCodeActivity {
    EditText pwd, confirmpwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regiset;
    }

    @Override
    protected String getSmsType() {
        return "1";
    }

    @Override
    protected int getSubmitId() {
        return R.id.regist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups come after super.onCreate, which has already set the layout, so the views
        // exist.
        pwd = (EditText) findViewById(R.id.pwd);
        pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmpwd = (EditText) findViewById(R.id.confirmpwd);
        confirmpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    protected boolean checkData() {
        // The parent's phone and code checks run first and show their own toast; the password
        // checks run only if they pass.
        if (!super.checkData()) {
            return false;
        } else if (pwd.getText().toString().length() < 6) {
            ToastUtil.shortshow(this, "密码不能少于6位");
        } else if (!pwd.getText().toString().equals(confirmpwd.getText().toString())) {
            ToastUtil.shortshow(this, "两次密码不一致！");
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onCodeValid() {
        regist();
    }

    private void regist() {
        HashMap<String, String> map = new HashMap<>();
        // Sends codePhone rather than the phone field; checkData has already made the two equal.
        map.put("phone", codePhone);
        map.put("code", code.getText().toString().trim());
        map.put("pwd", pwd.getText().toString());
        map.put("registrationID", JPushInterface.getRegistrationID(this));
        OkHttpClientManager.postAsyn(HttpUrl.REGIST, map, new LoadResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // The server message is shown for success and failure alike; on failure the
                    // form stays filled for another try.
                    ToastUtil.shortshow(RegisetActivity.this, obj.getString("message"));
                    if (obj.getBoolean("success")) {
                        Intent intent = new Intent();
                        intent.setClass(RegisetActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
