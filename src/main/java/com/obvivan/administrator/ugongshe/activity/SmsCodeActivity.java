/*
 * Runs the shared phone-plus-SMS-code flow for registration and password reset; subclasses supply
 * the layout, the SMS type, the submit button id and what happens once the server accepts the
 * code. Tapping get-code sends the number, stores the returned code and phone, and starts a
 * 60-second countdown. Tapping submit runs checkData on the device, then validateCode on the
 * server, then onCodeValid. strCheckCode and codePhone are set only by a successful send, so
 * submitting before that always stops at checkData.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.http.HttpUrl;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 注册、忘记密码共用：手机号 + 短信验证码，验证码在手机上比对后再到服务器验证，通过后交给子类
 */
public abstract class SmsCodeActivity extends AppCompatActivity {
    EditText phone, code;
    TextView getcode;
    /**
     * Phone number the current code was sent to; subclasses send this rather than re-reading the
     * field.
     */
    String codePhone;
    /**
     * Code returned by the send request; null until a send succeeds.
     */
    private String strCheckCode = null;
    private CountDownTimer timer;

    /** 页面布局 */
    protected abstract int getLayoutId();

    /** 短信类型：1 注册，2 忘记密码 */
    protected abstract String getSmsType();

    /** 提交按钮的 id */
    protected abstract int getSubmitId();

    /** 服务器验证通过后 */
    protected abstract void onCodeValid();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any lookup, so subclasses can find their own views after
        // calling super.onCreate.
        setContentView(getLayoutId());
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        phone = (EditText) findViewById(R.id.phone);
        code = (EditText) findViewById(R.id.code);
        getcode = (TextView) findViewById(R.id.getcode);
        getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length of the trimmed text is checked, so any 11 characters pass.
                if (phone.getText().toString().trim().length() != 11) {
                    ToastUtil.shortshow(SmsCodeActivity.this, "请输入正确的手机号");
                } else {
                    sendSms(phone.getText().toString().trim());
                }
            }
        });
        findViewById(getSubmitId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData()) {
                    validateCode();
                }
            }
        });
    }

    /** 手机号和验证码；子类可再查自己的输入 */
    protected boolean checkData() {
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            ToastUtil.shortshow(this, "请输入手机号");
        } else if (strCheckCode == null || !phone.getText().toString().trim().equals(codePhone)) {
            ToastUtil.shortshow(this, "请先获取验证码");
        } else if (!strCheckCode.equals(code.getText().toString().trim())) {
            ToastUtil.shortshow(this, "验证码错误");
        } else {
            return true;
        }
        return false;
    }

    private void sendSms(final String mobile) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", getSmsType());
        map.put("phone", mobile);
        // Disabled before the request so repeated taps cannot send twice; each failure path below
        // enables it again, and on success the countdown re-enables it.
        getcode.setEnabled(false);
        OkHttpClientManager.postAsyn(HttpUrl.YANZHENGMA, map, new LoadResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("success")) {
                        // The code comes back in "datas" and is kept for the comparison in
                        // checkData.
                        strCheckCode = obj.getString("datas");
                        codePhone = mobile;
                        ToastUtil.shortshow(SmsCodeActivity.this, "发送成功");
                        countDown();
                    } else {
                        getcode.setEnabled(true);
                        ToastUtil.shortshow(SmsCodeActivity.this, obj.getString("message"));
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
        // Runs 60000 ms with a tick every 1000 ms; the label shows whole seconds by integer
        // division, so 45300 ms left reads 45.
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
        map.put("type", getSmsType());
        // Sends codePhone, which equals the typed number once checkData has passed.
        map.put("phone", codePhone);
        map.put("code", code.getText().toString().trim());
        OkHttpClientManager.postAsyn(HttpUrl.CONFIRMYZM, map, new LoadResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("success")) {
                        onCodeValid();
                    } else {
                        // On refusal the server message is shown and nothing is handed to the
                        // subclass.
                        ToastUtil.shortshow(SmsCodeActivity.this, obj.getString("message"));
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
            // Cancelled so that no tick updates the button of a destroyed page.
            timer.cancel();
        }
    }
}
