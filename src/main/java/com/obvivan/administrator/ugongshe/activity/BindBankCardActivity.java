/*
 * Wallet balance screen: onCreate reads the login token from preferences, immediately requests the
 * balance and writes it into tv_purse. getBalanceData and getBankCardData each send the token with
 * a GET request and report failures as toasts; only the balance reply changes the view. init must
 * run before either request, because both read sp.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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

import okhttp3.Call;
import okhttp3.Response;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class BindBankCardActivity extends AppCompatActivity {

    @Bind(R.id.tv_purse)
    TextView tv_purse;
    private SharedPreferences sp;
    private Context context = this;
    /**
     * The bank card request asks for page 1 with 10 items per page; neither value changes in this
     * class.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        ButterKnife.bind(this);
        init();
        // Runs after init so the token is already readable.
        getBalanceData();
    }

    public void init() {
        sp = getSharedPreferences("userinfo", MODE_PRIVATE);
    }

    StringCallback balanceCallBack;

    private void getBalanceData() {
        if (balanceCallBack == null) {
            balanceCallBack = new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    JSONObject obj = JSON.parseObject(s);
                    // A reply without success true shows a generic parameter-error toast instead
                    // of the server's message, and the balance text is left unchanged.
                    if (!obj.getBooleanValue("success")) {
                        ToastUtil.shortshow(context, "参数错误");
                        LogUtil.e(context, s);
                    } else {
                        // A missing or empty money field shows 0. Otherwise the value is read as a
                        // double and printed with Java's default formatting, so 12.5 shows as 12.5
                        // and 20 shows as 20.0.
                        if(TextUtils.isEmpty(obj.getString("money"))){
                            tv_purse.setText("零钱  (剩余 ¥ 0)");
                        }else{
                            tv_purse.setText("零钱  (剩余 ¥ "+obj.getDouble("money")+")");
                        }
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
        params.put("token", sp.getString("token", null));
        OkGo.get(HttpUrl.QIANBAOHOME).tag(this).params(params)
                .execute(balanceCallBack);
    }

    StringCallback bankCardCallBack;

    private void getBankCardData() {
        if (balanceCallBack == null) {
            balanceCallBack = new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    JSONObject obj = JSON.parseObject(s);
                    // Only failures produce feedback here; a successful reply is parsed but
                    // nothing is shown.
                    if (!obj.getBooleanValue("success")) {
                        ToastUtil.shortshow(context, "参数错误");
                        LogUtil.e(context, s);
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
        params.put("token", sp.getString("token", null));
        // page and size make this a paged request; with the fields as set it asks for the first 10
        // items.
        params.put("page", pageIndex);
        params.put("size", pageSize);
        OkGo.get(HttpUrl.USER_BANK).tag(this).params(params)
                .execute(balanceCallBack);
    }
}
