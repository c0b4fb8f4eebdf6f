/*
 * Collects a six-digit wallet password from six one-character boxes and submits a wallet payment
 * whose details come from the launching intent's extras. One TextWatcher serves all six boxes. It
 * moves focus forward after each digit and back after a deletion, and it finds the box that
 * changed by checking which one has focus. Pressing confirm joins the boxes and checks the length,
 * then uploadData posts the token, the payment fields and the password with OkGo. A successful
 * reply opens MyWalletActivity, posts an EventBus event tagged "walletpayactivity" and closes this
 * screen, while back and cancel just close it.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.javabin.FaBuFangYuanEntity;
import com.obvivan.administrator.ugongshe.utils.LogUtil;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.simple.eventbus.EventBus;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

/**
 * 钱包支付
 */
public class WalletPayActivity extends AppCompatActivity implements TextWatcher {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    /**
     * Extras of the launching intent, read in init; uploadData takes type and payFee from it, plus
     * either serviceApplyId or contractId and payListId.
     */
    Bundle bundle;
    /**
     * Built on the first upload and reused for every later confirm press.
     */
    StringCallback callBack;
    /**
     * Kept so the anonymous callbacks can hand the activity to the toast and log helpers.
     */
    Context context = this;
    @Bind(R.id.et_password_1)
    EditText et_password_1;
    @Bind(R.id.et_password_2)
    EditText et_password_2;
    @Bind(R.id.et_password_3)
    EditText et_password_3;
    @Bind(R.id.et_password_4)
    EditText et_password_4;
    @Bind(R.id.et_password_5)
    EditText et_password_5;
    @Bind(R.id.et_password_6)
    EditText et_password_6;
    @Bind(R.id.bt_confrim)
    Button bt_confrim;
    @Bind(R.id.bt_cancle)
    Button bt_cancle;
    /**
     * The "userinfo" preferences, from which the login token is read on each upload.
     */
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_pay);
        // Binding must run after setContentView, because it looks the ids up in the inflated
        // layout, and before init, which uses the bound boxes.
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        bundle = getIntent().getExtras();
        // The activity itself watches all six boxes, so afterTextChanged cannot tell from its
        // argument which box fired and relies on focus instead.
        et_password_1.addTextChangedListener(this);
        et_password_2.addTextChangedListener(this);
        et_password_3.addTextChangedListener(this);
        et_password_4.addTextChangedListener(this);
        et_password_5.addTextChangedListener(this);
        et_password_6.addTextChangedListener(this);
    }

    //	1 type (String) 支付费用类型
//	2 payFee(String) 支付费用
//	3 serviceApplyId(int) 申请服务ID（type 为 "1" 时传）
//	4 contractId (int)  合同Id（其他 type 时传）
//	5 payListId(String) 支付信息Id（其他 type 时传）
//	6 withdrawPwd(String) 钱包提现密码
    @OnClick({R.id.iv_back, R.id.bt_cancle, R.id.bt_confrim})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_cancle:
                finish();
                break;
            case R.id.bt_confrim:
                StringBuffer sb = new StringBuffer();
                // The text of each box is appended in order from 1 to 6, and an empty box adds
                // nothing.
                sb.append(et_password_1.getText()).append(et_password_2.getText()).append(et_password_3.getText()).append(et_password_4.getText()).append(et_password_5.getText()).append(et_password_6.getText());
                String password = sb.toString();
                // Only the joined length is checked. For example, digits in boxes 1 to 5 with box
                // 6 empty give 5 characters, so the toast appears and nothing is sent.
                if (TextUtils.isEmpty(password) || password.length() < 6) {
                    ToastUtil.shortshow(this, "密码格式错误");
                } else {
                    uploadData(password);
                }
                break;
        }
    }

    private void uploadData(String password) {
        if (callBack == null) {
            callBack = new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    JSONObject obj = JSON.parseObject(s);
                    // getBooleanValue yields false when "success" is absent, so a reply without
                    // that key is treated as a failure and its "message" is shown.
                    if (!obj.getBooleanValue("success")) {
                        ToastUtil.shortshow(context, obj.getString("message"));
                        LogUtil.e(context, s);

                    } else {
                        ToastUtil.shortshow(context, "支付成功");
                        Intent intent=new Intent();
                        intent.setClass(WalletPayActivity.this,MyWalletActivity.class);
                        startActivity(intent);
                        // Only subscribers registered for the "walletpayactivity" tag receive this
                        // event.
                        EventBus.getDefault().post(new FaBuFangYuanEntity(),"walletpayactivity");
                        finish();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // response can be null when no reply arrived, so it is checked before its
                    // message is read.
                    LogUtil.e("enter onError=" + (response == null ? null : response.message()));
                    ToastUtil.shortshow(context, "网络连接失败");
                    super.onError(call, response, e);
                }
            };
        }
        String token = sp.getString("token", null);
        // A missing or empty token stops the payment before any request is built, so the password
        // is not sent.
        if (token == null || token.length() == 0) {
            ToastUtil.shortshow(this, "登陆过期,请重新登陆");
            return;
        }

        HttpParams params = new HttpParams();

        params.put("token", token);
        params.put("type", bundle.getString("type"));
        // Type "1" sends serviceApplyId; any other value, including a missing type, sends
        // contractId and payListId instead.
        if ("1".equals(bundle.get("type"))) {
            params.put("serviceApplyId", bundle.getInt("serviceApplyId"));
        } else {
            params.put("contractId", bundle.getInt("contractId"));
            params.put("payListId", bundle.getString("payListId"));
        }
        params.put("payFee", bundle.getString("payFee"));
        params.put("withdrawPwd", password);
        OkGo.post(HttpUrl.WALLET_PAY).tag(this).params(params).execute(callBack);
    }

    /**
     * Both empty overrides are required by TextWatcher; all the work happens after the change, in
     * afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    // 输入一位后焦点移到下一格，删空后退回上一格
    @Override
    public void afterTextChanged(Editable s) {
        // Example: with box 2 focused, typing a digit gives it a text length of 1, so focus moves
        // to box 3. In box 6 the keyboard is hidden instead, since there is no next box.
        if (s.toString().length() == 1) {
            if (et_password_1.isFocused()) {
                // Focus is cleared first so that only one box is focused and the next watcher call
                // finds the right box in this chain.
                et_password_1.clearFocus();
                et_password_2.requestFocus();
            } else if (et_password_2.isFocused()) {
                et_password_2.clearFocus();
                et_password_3.requestFocus();
            } else if (et_password_3.isFocused()) {
                et_password_3.clearFocus();
                et_password_4.requestFocus();
            } else if (et_password_4.isFocused()) {
                et_password_4.clearFocus();
                et_password_5.requestFocus();
            } else if (et_password_5.isFocused()) {
                et_password_5.clearFocus();
                et_password_6.requestFocus();
            } else if (et_password_6.isFocused()) {
                et_password_6.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_password_6.getWindowToken(), 0);
            }
        }
        // Deleting the digit in the focused box leaves length 0, and focus steps back one box. Box
        // 1 has no box before it, so it keeps focus.
        if (s.toString().length() == 0) {
            if (et_password_6.isFocused()) {
                et_password_6.clearFocus();
                et_password_5.requestFocus();
            } else if (et_password_5.isFocused()) {
                et_password_5.clearFocus();
                et_password_4.requestFocus();
            } else if (et_password_4.isFocused()) {
                et_password_4.clearFocus();
                et_password_3.requestFocus();
            } else if (et_password_3.isFocused()) {
                et_password_3.clearFocus();
                et_password_2.requestFocus();
            } else if (et_password_2.isFocused()) {
                et_password_2.clearFocus();
                et_password_1.requestFocus();
            } else if (et_password_1.isFocused()) {
            }
        }
    }
}
