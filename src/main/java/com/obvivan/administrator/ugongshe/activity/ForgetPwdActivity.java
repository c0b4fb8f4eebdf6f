package com.obvivan.administrator.ugongshe.activity;

import android.content.Intent;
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
 * 忘记密码：手机号 + 短信验证码(type=2)，验证通过后去设置新密码
 */
public class ForgetPwdActivity extends AppCompatActivity {
    private RelativeLayout mBack;
    EditText phone, code;
    TextView getcode, next;
    private String strCheckCode = null;
    private String codePhone;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        mBack = (RelativeLayout) findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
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
                if (phone.getText().toString().trim().length() != 11) {
                    ToastUtil.shortshow(ForgetPwdActivity.this, "请输入正确的手机号");
                } else {
                    sendSms(phone.getText().toString().trim());
                }
            }
        });
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    ToastUtil.shortshow(ForgetPwdActivity.this, "请输入手机号");
                } else if (strCheckCode == null || !phone.getText().toString().trim().equals(codePhone)) {
                    ToastUtil.shortshow(ForgetPwdActivity.this, "请先获取验证码");
                } else if (!strCheckCode.equals(code.getText().toString().trim())) {
                    ToastUtil.shortshow(ForgetPwdActivity.this, "验证码错误");
                } else {
                    validateCode();
                }
            }
        });
    }

    private void sendSms(final String mobile) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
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
                        ToastUtil.shortshow(ForgetPwdActivity.this, "发送成功");
                        countDown();
                    } else {
                        getcode.setEnabled(true);
                        ToastUtil.shortshow(ForgetPwdActivity.this, obj.getString("message"));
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
        map.put("type", "2");
        map.put("phone", codePhone);
        map.put("code", code.getText().toString().trim());
        OkHttpClientManager.postAsyn(HttpUrl.CONFIRMYZM, map, new LoadResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("success")) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", codePhone);
                        intent.putExtra("bundleforgetpwd", bundle);
                        intent.setClass(ForgetPwdActivity.this, ModifyPwdActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.shortshow(ForgetPwdActivity.this, obj.getString("message"));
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
