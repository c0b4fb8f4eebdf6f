/*
 * Lets a user change the withdrawal password by entering the old one and then the new one twice.
 * onCreate inflates the layout, binds the views through ButterKnife, and then calls init, which
 * loads the userinfo preferences and routes both clicks to onClick. A submit click runs checkData
 * first. Only if it passes does it post the phone, old and new password through OkGo, and the
 * reply callback either toasts the server message or finishes the screen.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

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

import okhttp3.Call;
import okhttp3.Response;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

/**
 * 描述：旧密码修改提现密码
 */

public class ModifyPasswordByPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.rl_left)
    RelativeLayout rl_left;//返回
    @Bind(R.id.bt)
    Button bt;//提交
    @Bind(R.id.et_old_password)
    EditText et_old_password;//原密码
    @Bind(R.id.et_confirm_password)
    EditText et_confirm_password;//确认密码
    @Bind(R.id.et_password)
    EditText et_password;//新密码

    /**
     * Created on the first submit and reused for every later one; its handlers use context and
     * call finish on this activity.
     */
    StringCallback callBack;

    private Context context = this;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password_by_password);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        // Must run before any submit, because upPasswordData reads the phone from sp.
        sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        rl_left.setOnClickListener(this);
        bt.setOnClickListener(this);
    }

    /**
     *
     描述：检查数据 Boolean true数据验证成功 false 有误
     */
    public boolean checkData() {
        // Stays false unless both the length check and the match check pass, so every failure path
        // returns false after exactly one toast.
        boolean flag = false;

        //验证密码长度
        if (et_old_password.getText().toString().trim().length() >= 6 && et_password.getText().toString().trim().length() >= 6 && et_confirm_password.getText().toString().trim().length() >= 6) {
            // Example: old 'abcdef', new '123456' and confirm '123457' pass the length test with 6
            // characters each and are rejected here.
            if (!et_password.getText().toString().equals(et_confirm_password.getText().toString())) {
                ToastUtil.shortshow(this, "两次输入的密码不正确");
            } else {
                flag = true;
            }
        } else {
            // Reached when any of the three trimmed fields is shorter than 6 characters, for
            // example an old password of 5.
            ToastUtil.shortshow(this, "请输入6位数字密码");
        }

        return flag;
    }

    /**
     *
     描述：修改密码 接口
     */
    private void upPasswordData() {
        if(callBack == null){
            callBack = new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    JSONObject obj = JSON.parseObject(s);
                    // getBooleanValue yields false when the key is absent, so a reply without
                    // success is handled as a failure.
                    if (!obj.getBooleanValue("success")) {
                        ToastUtil.shortshow(context,obj.getString("message"));
                        LogUtil.e(context,s);
                    } else {
                        ToastUtil.shortshow(context,"设置成功");
                        // The screen closes only after the server reports success.
                        finish();
                    }
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("enter onError="+(response == null ? null : response.message()));
                    ToastUtil.shortshow(context,"网络连接失败");
                    super.onError(call, response, e);
                }
            };
        }

        HttpParams params = new HttpParams();
        // The phone comes from the userinfo preferences; the default null is passed if no phone
        // was saved.
        params.put("phone", sp.getString("phone", null));//手机号
        params.put("oldPwd", et_old_password.getText().toString());//原提现密码
        params.put("newPwd", et_password.getText().toString());//新提现密码
        OkGo.post(HttpUrl.SETTING_PAY_PASSWORD_BY_PASSWORD)//
                .tag(this)//
                .params(params)//
                .execute(callBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left://返回
                finish();
                break;
            case R.id.bt://提交
                // Submits only when validation passes; checkData has already shown a toast
                // otherwise.
                if (checkData()) {
                    upPasswordData();
                }
                break;
        }
    }
}
