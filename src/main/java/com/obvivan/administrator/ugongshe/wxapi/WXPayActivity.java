/*
 * Runs a two-step server exchange that ends in a WeChat payment request. On creation it reads the
 * intent extras and asks the server for an out_trade_no. With that number it asks for the prepay
 * data, builds and signs a PayReq, and passes it to WeChat. Both response callbacks are built once
 * and reused. Every success, failure or error path finishes the activity, and the payment result
 * itself is delivered to WXPayEntryActivity.
 */
package com.obvivan.administrator.ugongshe.wxapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.utils.LogUtil;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class WXPayActivity extends AppCompatActivity {
    /**
     * Holds the activity itself, because inside the anonymous callbacks this refers to the
     * callback, not to a Context usable for toasts.
     */
    private Context context = this;
    private StringCallback signCallBack;
    private IWXAPI api;
    /**
     * Extras from the launching intent, read by both request builders, so it must be assigned
     * before getTradeNo runs.
     */
    private Bundle bundle;
    private StringCallback tradenoCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay);

        // The handle is registered here, before getSignData can call sendReq on it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        bundle = getIntent().getExtras();

        // Starts the chain: the trade-number request, then the sign request from its callback,
        // then sendReq.
        getTradeNo();


    }

    /**
     * Sends the stored login token and the payment extras to the trade-number endpoint; on success
     * the returned out_trade_no goes straight to getSignData.
     */
    private void getTradeNo() {
        // Built only on the first call, so repeated calls share one callback instance.
        if (tradenoCallBack == null) {
            tradenoCallBack = new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    JSONObject dataObject = JSON.parseObject(s);

                    // getBooleanValue yields false when success is absent as well as when it is
                    // false, so both cases end the activity.
                    if (!dataObject.getBooleanValue("success")) {
                        ToastUtil.shortshow(context, "参数错误");
                        LogUtil.e(context, s);
                        finish();
                        return;
                    }

                    String out_trade_no = dataObject.getString("out_trade_no");

                    getSignData(out_trade_no);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("enter onError=" + (response != null ? response.message() : null));
                    ToastUtil.shortshow(context, "网络连接失败");
                    super.onError(call, response, e);
                    finish();
                }
            };
        }

        // Without a non-empty token no request is sent, and the activity closes.
        SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_APPEND);
        String token = sp.getString("token", null);
        if (token == null || token.length() == 0) {
            ToastUtil.shortshow(this, "登陆过期,请重新登陆");
            finish();
            return;
        }

        HttpParams params = new HttpParams();
        params.put("token", token);

        //支付类型
        params.put("type", bundle.getString("type"));
        // bundle.get returns the raw extra, so only a String "1" selects the service-application
        // branch; an Integer 1 or a missing type falls to the contract branch.
        if ("1".equals(bundle.get("type"))) {
            //服务申请id
            params.put("serviceApplyId", bundle.getInt("serviceApplyId"));
        } else {
            //合同id
            params.put("contractId", bundle.getInt("contractId"));

            //收支表id
            params.put("payListId", bundle.getString("payListId"));
        }

        //支付金额(分)
        params.put("payFee", bundle.getString("payFee"));

        OkGo.<String>get(HttpUrl.WX_PAY_TRADE_NO)
                .tag(this)
                .params(params)
                .execute(tradenoCallBack);
    }

    /**
     * Requests the prepay fields for one trade number, then fills a PayReq from them and hands it
     * to the WeChat app.
     */
    public void getSignData(String out_tradeno) {
        if (signCallBack == null) {
            signCallBack = new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtil.e("s=" + s);

                    JSONObject jsonObject = JSON.parseObject(s);
                    if (!jsonObject.getBooleanValue("success")) {
                        LogUtil.e("数据异常=" + jsonObject.getString("message"));
                        ToastUtil.shortshow(context, "" + jsonObject.getString("message"));
                        finish();
                        return;
                    }
                    // Each PayReq field except the timestamp and sign comes from this datas
                    // object.
                    JSONObject datas = jsonObject.getJSONObject("datas");
                    PayReq payReq = new PayReq();
                    payReq.appId = datas.getString("appid");
                    payReq.partnerId = datas.getString("partnerid");
                    payReq.prepayId = datas.getString("prepayid");
                    payReq.packageValue = datas.getString("package");
                    payReq.nonceStr = datas.getString("noncestr");
                    // The timestamp is made locally and is one of the signed fields, so it has to
                    // be set before the sign is computed.
                    payReq.timeStamp = String.valueOf(System.currentTimeMillis());
                    // The sign covers exactly these six field values plus the key; changing any of
                    // them after this line would leave the sign not matching the request.
                    String sign = WXSign.getWXSign(payReq.appId, payReq.nonceStr, payReq.packageValue, payReq.partnerId, payReq.prepayId, payReq.timeStamp, "YOUR_WECHAT_API_KEY");
                    payReq.sign = sign;

                    // A false return means the request was not handed to WeChat, and the user sees
                    // a retry toast.
                    boolean b = api.sendReq(payReq);
                    if (!b) {
                        ToastUtil.shortshow(context, "支付失败,请重试");
                        LogUtil.e("微信支付失败,服务器返回参数异常");
                    }
                    // Closes on either outcome, because the payment result arrives in the entry
                    // activity rather than here.
                    finish();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("enter onError=" + (response != null ? response.message() : null));
                    ToastUtil.shortshow(context, "网络连接失败");
                    super.onError(call, response, e);
                    finish();
                }
            };
        }

        HttpParams params = new HttpParams();
        // Reuses the payFee extra and the trade number from the first request, so both server
        // calls describe the same order.
        params.put("total_fee", bundle.getString("payFee"));
        params.put("out_trade_no", out_tradeno);
        params.put("spbill_create_ip", "0.0.0.0");
        OkGo.<String>get(HttpUrl.WX_PAY_SIGN)
                .tag(this)
                .params(params)
                .execute(signCallBack);
    }
}
