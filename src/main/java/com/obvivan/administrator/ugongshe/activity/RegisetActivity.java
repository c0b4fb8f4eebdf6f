package com.obvivan.administrator.ugongshe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.squareup.okhttp.Request;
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
public class RegisetActivity extends AppCompatActivity {
    private RelativeLayout mBack;
    EditText phone, code, pwd, confirmpwd;
    TextView getcode, regist;
    private String strCheckCode = null;
    private String codePhone;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiset);
        mBack = (RelativeLayout) findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        phone = (EditText) findViewById(R.id.phone);
        code = (EditText) findViewById(R.id.code);
        pwd = (EditText) findViewById(R.id.pwd);
        pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmpwd = (EditText) findViewById(R.id.confirmpwd);
        confirmpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        getcode = (TextView) findViewById(R.id.getcode);
        getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phone.getText().toString().trim().length() != 11) {
                    ToastUtil.shortshow(RegisetActivity.this, "请输入正确的手机号");
                } else {
                    sendSms(phone.getText().toString().trim());
                }
            }
        });
        regist = (TextView) findViewById(R.id.regist);
        regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData()) {
                    validateCode();
                }
            }
        });
    }

    private boolean checkData() {
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            ToastUtil.shortshow(this, "请输入手机号");
        } else if (strCheckCode == null || !phone.getText().toString().trim().equals(codePhone)) {
            ToastUtil.shortshow(this, "请先获取验证码");
        } else if (!strCheckCode.equals(code.getText().toString().trim())) {
            ToastUtil.shortshow(this, "验证码错误");
        } else if (pwd.getText().toString().length() < 6) {
            ToastUtil.shortshow(this, "密码不能少于6位");
        } else if (!pwd.getText().toString().equals(confirmpwd.getText().toString())) {
            ToastUtil.shortshow(this, "两次密码不一致！");
        } else {
            return true;
        }
        return false;
    }

    private void sendSms(final String mobile) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("phone", mobile);
        getcode.setEnabled(false);
        OkHttpClientManager.postAsyn(HttpUrl.YANZHENGMA, map, new LoadResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("success")) {
                        strCheckCode = obj.getString("datas");
                        codePhone = mobile;
                        ToastUtil.shortshow(RegisetActivity.this, "发送成功");
                        countDown();
                    } else {
                        getcode.setEnabled(true);
                        ToastUtil.shortshow(RegisetActivity.this, obj.getString("message"));
                    }
                } catch (Exception e) {
                    getcode.setEnabled(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                getcode.setEnabled(true);
                super.onError(request, e);
            }
        });
    }

    private void countDown() {
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getcode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                getcode.setText("获取验证码");
                getcode.setEnabled(true);
            }
        };
        timer.start();
    }

    private void validateCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("phone", codePhone);
        map.put("code", code.getText().toString().trim());
        OkHttpClientManager.postAsyn(HttpUrl.CONFIRMYZM, map, new LoadResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("success")) {
                        regist();
                    } else {
                        ToastUtil.shortshow(RegisetActivity.this, obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void regist() {
        HashMap<String, String> map = new HashMap<>();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
