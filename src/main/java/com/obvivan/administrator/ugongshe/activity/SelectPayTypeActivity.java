/*
 * Lets the user pick a payment method and forwards the caller's extras to the chosen payment
 * screen. onCreate binds views, init reads preferences and creates the WeChat API handle, and
 * getData fetches the wallet balance to label the wallet row. onClick starts the wallet, WeChat or
 * Alipay screen with the same extras and then finishes, so this chooser does not stay behind the
 * payment screen. The WeChat path first runs check, which depends on the api handle that init
 * creates.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.alipay.AlipayActivity;
import com.obvivan.administrator.ugongshe.utils.LogUtil;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;
import com.obvivan.administrator.ugongshe.wxapi.WXPayActivity;

import okhttp3.Call;
import okhttp3.Response;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class SelectPayTypeActivity extends AppCompatActivity{
    private IWXAPI api;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.rl_wx)
    RelativeLayout rl_wx;
    @Bind(R.id.rl_alipay)
    RelativeLayout rl_alipay;
    @Bind(R.id.rl_purse)
    RelativeLayout rl_purse;
    @Bind(R.id.tv_purse)
    TextView tv_purse;
    StringCallback callBack;
    SharedPreferences sp;
    Context context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay_type);
        ButterKnife.bind(this);
        init();
        getData();
    }

    public void init(){
        sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        // check uses this handle to test whether WeChat is installed and supports the API, so init
        // must run before any click reaches rl_wx.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    @OnClick({R.id.iv_back,R.id.rl_purse,R.id.rl_wx,R.id.rl_alipay})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_purse:
                Intent intent_wallet = new Intent(this,WalletPayActivity.class);
                // The caller's whole bundle is passed on, so the payment screen reads the same
                // keys the caller put into this activity's intent.
                intent_wallet.putExtras(this.getIntent().getExtras());
                startActivity(intent_wallet);
                break;
            case R.id.rl_wx:
                // When WeChat is missing or too old, check has already shown a long toast, so the
                // chooser simply closes without opening a payment screen.
                if (!check()){
                    finish();
                    return;
                }
                Intent intent_wx = new Intent(this,WXPayActivity.class);
                intent_wx.putExtras(this.getIntent().getExtras());
                startActivity(intent_wx);
                break;
            case R.id.rl_alipay:
                Intent intent_alipay = new Intent(this,AlipayActivity.class);
                intent_alipay.putExtras(this.getIntent().getExtras());
                startActivity(intent_alipay);
                break;
            default:
                break;
        }
        // Reached after each case that breaks, so choosing a method closes the chooser; the failed
        // WeChat check returned early after its own finish.
        finish();
    }

    private void getData() {
        if (callBack==null){
            callBack = new StringCallback() {
                @Override
                public void onSuccess(String body, Call call, Response response) {
                    LogUtil.e("s="+body);
                    JSONObject obj = JSON.parseObject(body);
                    // Any failure shows a generic parameter-error toast instead of the server
                    // message, and logs the body.
                    if (!obj.getBooleanValue("success")){
                        ToastUtil.shortshow(context,"参数错误");
                        LogUtil.e(context,body);
                    }else{
                        // An absent or empty money field shows ¥0; otherwise the Double is
                        // concatenated, so "12.5" shows 12.5 and "10" shows 10.0.
                        if (TextUtils.isEmpty(obj.getString("money"))){
                            tv_purse.setText("零钱  (剩余 ¥0)");
                        }else {
                            tv_purse.setText("零钱  (剩余 ¥" + obj.getDouble("money") + ")");
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("enter onError=" + (response != null ? response.message() : e));
                    ToastUtil.shortshow(context, "网络连接失败");
                    super.onError(call, response, e);
                }
            };
        }
        HttpParams params = new HttpParams();
        // Only the token is sent, read from the "userinfo" preferences; a missing token is sent as
        // null.
        params.put("token",sp.getString("token",null));
        OkGo.<String>get(HttpUrl.QIANBAOHOME)
                .tag(this)
                .params(params)
                .execute(callBack);
    }

    /**
     * Returns true only when WeChat is installed and supports the API; the installed test runs
     * first, and each failing case shows its own long toast.
     */
    private boolean check() {
        boolean result = false;
        if (!api.isWXAppInstalled()) {
            ToastUtil.longshow(this, "请先安装微信");
        } else if (!api.isWXAppSupportAPI()) {
            ToastUtil.longshow(this, "请升级微信到最新版本");
        }else{
            result = true;
        }
        return result;
    }
}
