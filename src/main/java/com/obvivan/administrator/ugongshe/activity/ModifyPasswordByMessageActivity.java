/*
 * Resets the withdrawal password after verifying an SMS code, as a three-step screen driven by one
 * button and the flag field. Step 1 asks the server to text a code to the phone saved at login. On
 * success the returned code is kept in strCheckCode, the second panel is shown and a resend
 * countdown starts. Step 2 compares the typed code with that kept value locally and, on a match,
 * shows the third panel. Step 3 checks the two password entries and posts the token, code and new
 * password; on success it records withdrawPwd as "1" in "userinfo" and closes.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.utils.LogUtil;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

/**
 * 短信修改提现密码
 */

public class ModifyPasswordByMessageActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.rl_left)
    RelativeLayout rl_left;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    @Bind(R.id.tv_sms)
    TextView tv_sms;
    @Bind(R.id.bt)
    Button bt;
    @Bind(R.id.ll_step_first)
    LinearLayout ll_step_first;
    @Bind(R.id.ll_step_second)
    LinearLayout ll_step_second;
    @Bind(R.id.ll_step_third)
    LinearLayout ll_step_third;

    @Bind(R.id.et_check_code)
    EditText et_check_code;
    @Bind(R.id.et_confirm_password)
    EditText et_confirm_password;
    @Bind(R.id.et_password)
    EditText et_password;
    private Context context = this;
    private SharedPreferences sp;
    /**
     * Current step, from 1 to 3. onClick dispatches the button on it, and only the success paths
     * advance it, so no step can be skipped.
     */
    int flag = 1;
    Handler handler;
    StringCallback smsCodeCallBack, callBack;
    /**
     * Code returned by the send request. It stays null until step 1 succeeds, and that success
     * path is the only place flag becomes 2.
     */
    private String strCheckCode = null;
    /**
     * Seconds left in the resend countdown, decremented on the Timer thread and displayed by the
     * handler.
     */
    int time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password_by_message);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        tv_phone.setText(sp.getString("phone", null));
        rl_left.setOnClickListener(this);
        bt.setOnClickListener(this);
        // The handler is created on the main thread in init, so messages sent from the Timer
        // thread are handled where tv_sms may be touched. The message carries no data; the label
        // is rebuilt from time when it is handled.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                tv_sms.setText("重新获取(" + time + ")");
            }
        };
    }

    public void countDown() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                time--;
                handler.sendEmptyMessage(0);
                if (time == 0) {
                    this.cancel();
                }
            }
        };
        Timer timer = new Timer();
        // Delay 0 and a period of 1000 ms, so the first update appears immediately and later ones
        // follow each second.
        timer.schedule(timerTask, 0, 1000);

    }

    public boolean checkData() {
        boolean isok = false;
        // Both entries must be at least six characters after trimming, but equality is checked on
        // the untrimmed text. For example, "123456" twice passes, while "12345" fails the length
        // check before equality is tested.
        if (et_password.getText().toString().trim().length() >= 6 && et_confirm_password.getText().toString().trim().length() >= 6) {
            if (!et_password.getText().toString().equals(et_confirm_password.getText().toString())) {
                ToastUtil.shortshow(this, "两次输入的密码不正确");
            } else {
                isok = true;
            }
        } else {
            ToastUtil.shortshow(this, "请输入6位数字密码");
        }
        return isok;
    }

    private void sendSmsCode() {
        // The callback is built on first use and then reused for every later send.
        if (smsCodeCallBack == null) {
            smsCodeCallBack = new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // The reply is read as a JSON object with a boolean success and a message; on
                    // success the code itself is in datas.
                    JSONObject jo = JSON.parseObject(s);
                    if (!jo.getBooleanValue("success")) {
                        ToastUtil.shortshow(context, jo.getString("message"));
                        LogUtil.e(context, s);
                    } else {
                        strCheckCode = jo.getString("datas");
                        ToastUtil.shortshow(context, "发送成功");
                        ll_step_first.setVisibility(View.GONE);
                        ll_step_second.setVisibility(View.VISIBLE);
                        tv_tip.setText("短信验证码已向+86" + sp.getString("phone", null) + "发送,请留意查收");
                        countDown();
                        flag = 2;
                        bt.setText("提交验证码");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("enter onError=" + (response == null ? null : response.message()));
                    ToastUtil.shortshow(context, "网络连接失败");
                    super.onError(call, response, e);
                }
            };
        }
        HttpParams params = new HttpParams();
        params.put("type", 3);
        // The phone sent is the one LoginActivity saved, and the user cannot edit it on this
        // screen.
        params.put("phone", sp.getString("phone", null));
        // Tagged with the activity so OkGo can find or cancel the request by that tag.
        OkGo.post(HttpUrl.YANZHENGMA)
                .tag(this)
                .params(params)
                .execute(smsCodeCallBack);
    }

    private void upPasswordData() {
        if (callBack == null) {
            callBack = new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    JSONObject jo = JSON.parseObject(s);
                    if (!jo.getBooleanValue("success")) {
                        ToastUtil.shortshow(context, jo.getString("message"));
                        LogUtil.e(context, s);
                    } else {
                        // Only the marker "1" is stored, not the password. LoginActivity
                        // overwrites this key with the server's withdrawPwd at the next login.
                        sp.edit().putString("withdrawPwd", "1").commit();
                        ToastUtil.shortshow(context, "设置成功");
                        finish();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("enter onError=" + (response == null ? null : response.message()));
                    ToastUtil.shortshow(context, "网络连接失败");
                    super.onError(call, response, e);
                }
            };
        }
        HttpParams params = new HttpParams();
        // The token saved at login goes with the typed code and the new password.
        params.put("token", sp.getString("token", null));
        params.put("code", et_check_code.getText().toString());
        params.put("pwd", et_password.getText().toString());
        OkGo.post(HttpUrl.SETTING_PAY_PASSWORD_BY_MESSAGE)
                .tag(this)
                .params(params)
                .execute(callBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.bt:
                switch (flag) {
                    case 1:
                        sendSmsCode();
                        // This toast appears as soon as the request is queued, before any reply
                        // arrives.
                        ToastUtil.shortshow(this, "发送中...");
                        break;
                    case 2:
                        // The comparison is exact and untrimmed, against the code the server
                        // returned in step 1.
                        if (strCheckCode.equals(et_check_code.getText().toString())) {
                            flag = 3;
                            bt.setText("提交");
                            ll_step_second.setVisibility(View.GONE);
                            ll_step_third.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.shortshow(this, "验证码错误");
                        }
                        break;
                    case 3:
                        if (checkData()) {
                            upPasswordData();
                        }
                        break;
                }
                break;
        }
    }
}
