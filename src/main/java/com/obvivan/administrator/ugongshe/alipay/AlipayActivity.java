/*
 * Runs an Alipay payment as a chain of calls. onCreate reads the payment extras and starts
 * getTradeNo. Its success callback passes the server's out_trade_no to getSignData, whose success
 * callback passes the signed order string to pay. pay hands that string to the Alipay SDK on a
 * worker thread, and showResult reports the outcome back on the UI thread. A failed request or a
 * reply without success shows a toast and closes the screen. The bundle and token fields are set
 * before the first request and read again by the second one.
 */
package com.obvivan.administrator.ugongshe.alipay;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.http.HttpUrl;
import com.obvivan.administrator.ugongshe.javabin.FaBuFangYuanEntity;
import com.obvivan.administrator.ugongshe.utils.LogUtil;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

/**
 * 支付宝支付：取订单号 → 取签名后的订单信息 → 调起支付宝，显示支付结果。
 * 接收的参数与 WXPayActivity 相同（token, type, serviceApplyId 或 contractId + payListId, payFee）
 */
public class AlipayActivity extends AppCompatActivity {
    private Context context = this;
    /**
     * Holds the launching intent's extras, which both requests read, so the activity must be
     * started with extras.
     */
    private Bundle bundle;
    private String token;
    private RelativeLayout mBack;
    private TextView tv_money, tv_result;
    /**
     * Each callback is created on first use and then kept, so a repeated call reuses the same
     * instance.
     */
    private StringCallback tradenoCallBack, signCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay);
        mBack = (RelativeLayout) findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_result = (TextView) findViewById(R.id.tv_result);

        bundle = getIntent().getExtras();
        tv_money.setText("支付金额: ¥" + bundle.getString("payFee"));
        tv_result.setText("正在支付...");

        getTradeNo();
    }

    private void getTradeNo() {
        if (tradenoCallBack == null) {
            tradenoCallBack = new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    JSONObject dataObject = JSON.parseObject(s);
                    // getBooleanValue gives false when "success" is absent, so a reply without
                    // that key is treated as an error too.
                    if (!dataObject.getBooleanValue("success")) {
                        ToastUtil.shortshow(context, "参数错误");
                        LogUtil.e(context, s);
                        finish();
                        return;
                    }
                    getSignData(dataObject.getString("out_trade_no"));
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    ToastUtil.shortshow(context, "网络连接失败");
                    super.onError(call, response, e);
                    finish();
                }
            };
        }

        // The token is read from the "userinfo" preferences and kept in the field, so getSignData
        // sends the same value.
        SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        token = sp.getString("token", null);
        // A missing or empty token ends the screen before any request is sent.
        if (token == null || token.length() == 0) {
            ToastUtil.shortshow(this, "登陆过期,请重新登陆");
            finish();
            return;
        }

        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("type", bundle.getString("type"));
        // Type "1" sends serviceApplyId, and any other type, a missing one included, sends
        // contractId and payListId; getInt gives 0 for an absent key.
        if ("1".equals(bundle.get("type"))) {
            params.put("serviceApplyId", bundle.getInt("serviceApplyId"));
        } else {
            params.put("contractId", bundle.getInt("contractId"));
            params.put("payListId", bundle.getString("payListId"));
        }
        params.put("payFee", bundle.getString("payFee"));

        // Tagging the request with the activity lets OkGo find or cancel it by that tag.
        OkGo.<String>get(HttpUrl.ALIPAY_TRADE_NO)
                .tag(this)
                .params(params)
                .execute(tradenoCallBack);
    }

    private void getSignData(String out_trade_no) {
        if (signCallBack == null) {
            signCallBack = new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    JSONObject jsonObject = JSON.parseObject(s);
                    if (!jsonObject.getBooleanValue("success")) {
                        ToastUtil.shortshow(context, "" + jsonObject.getString("message"));
                        finish();
                        return;
                    }
                    pay(jsonObject.getString("datas"));
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    ToastUtil.shortshow(context, "网络连接失败");
                    super.onError(call, response, e);
                    finish();
                }
            };
        }

        HttpParams params = new HttpParams();
        params.put("token", token);
        // The same payFee string is sent to the first server as payFee and to the second as
        // total_fee, so the signed amount matches the one shown.
        params.put("total_fee", bundle.getString("payFee"));
        params.put("out_trade_no", out_trade_no);
        OkGo.<String>get(HttpUrl.ALIPAY_SIGN)
                .tag(this)
                .params(params)
                .execute(signCallBack);
    }

    // 支付宝的支付调用会阻塞，放到子线程，结果回到主线程显示
    private void pay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(AlipayActivity.this);
                final Map<String, String> result = payTask.payV2(orderInfo, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result map becomes a null status, which showResult handles as a
                        // failure.
                        showResult(result == null ? null : result.get("resultStatus"));
                    }
                });
            }
        }).start();
    }

    private void showResult(String resultStatus) {
        // Only "9000" is treated as paid and closes the screen. "6001" is shown as a user cancel,
        // and any other status, null included, as a failure; in both of those cases the screen
        // stays open.
        if ("9000".equals(resultStatus)) {
            tv_result.setText("支付成功");
            ToastUtil.shortshow(context, "支付成功");
            // The empty FaBuFangYuanEntity is only a signal, delivered to subscribers of the
            // "walletpayactivity" tag.
            EventBus.getDefault().post(new FaBuFangYuanEntity(), "walletpayactivity");
            finish();
        } else if ("6001".equals(resultStatus)) {
            tv_result.setText("支付未完成: 用户取消");
            ToastUtil.shortshow(context, "用户取消");
        } else {
            tv_result.setText("支付未完成");
            ToastUtil.shortshow(context, "支付失败,请重试");
        }
    }
}
