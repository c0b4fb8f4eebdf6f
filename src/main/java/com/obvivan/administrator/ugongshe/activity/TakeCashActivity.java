/*
 * Screen for withdrawing cash from the user's wallet. On creation it binds the views, wires click
 * handling and fetches the current balance with the stored token. Tapping a bank row opens a card
 * selector for a result, and the returned card is kept in info and shown with its icon, name and
 * last four account digits. The submit button runs check() and then uploadData(), which compares
 * the amount with the fetched balance, posts the withdrawal and closes the screen on success. The
 * balance, the chosen card and both lazily built callbacks are fields shared across these steps.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.entity.SelectMyBankCardInfo;
import com.obvivan.administrator.ugongshe.utils.LogUtil;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

/**
 * 提现
 */
public class TakeCashActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.bt)
    Button bt;
    @Bind(R.id.rl_left)
    RelativeLayout rl_left;
    @Bind(R.id.tv_purse)
    TextView tv_purse;
    @Bind(R.id.rl_bank)
    RelativeLayout rl_bank;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.tv_bank)
    TextView tv_bank;
    @Bind(R.id.tv_account)
    TextView tv_account;
    @Bind(R.id.rl_bank_select)
    RelativeLayout rl_bank_select;
    @Bind(R.id.tv_forget_password)
    TextView tv_forget_password;

    /**
     * Opened in init from the private userinfo preferences. Both requests read the token from it
     * with a null default.
     */
    private SharedPreferences sp;
    private Context context=this;
    StringCallback balanceCallBack;
    /**
     * Balance from the last successful fetch. It stays 0.0 until the response arrives, or when the
     * server sends no money value. Because uploadData rejects amounts above it, a submission made
     * before the balance loads fails for any positive amount.
     */
    private double totel_money;
    StringCallback uploadCallBack;
    /**
     * The card returned by the selector. It is null until a result comes back, and check() refuses
     * to submit while it is null.
     */
    SelectMyBankCardInfo info=null;


    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Used only for the bank icon loaded in onActivityResult.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(false)          //设置图片在下载前是否重置、复位.默认为false
            .cacheInMemory(true)                    //设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)                      //设置下载的图片是否缓存在sd卡中
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)    //设置图片以如何的编码方式显示
            .bitmapConfig(Bitmap.Config.RGB_565)    //设置图片的解码类型
            .displayer(new SimpleBitmapDisplayer())                 // 加载完成后直接显示图片
            .build();                               //构建完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_cash);
        // Binding must come before init, because init attaches listeners to the bound fields,
        // which are null until then.
        ButterKnife.bind(this);
        init();
        // The request is asynchronous. Its result reaches tv_purse and totel_money later, through
        // balanceCallBack.
        getBalanceData();
    }

    public void init(){
        sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        rl_left.setOnClickListener(this);
        rl_bank= (RelativeLayout) findViewById(R.id.rl_bank);
        rl_bank.setOnClickListener(this);
        rl_bank_select.setOnClickListener(this);
        bt.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
    }

    /**
     * 获取该用户账户余额
     */
    private void getBalanceData() {
        // The callback is built once and kept in the field, so later calls reuse the same
        // instance.
        if (balanceCallBack==null){
            balanceCallBack=new StringCallback() {
                @Override
                public void onSuccess(String body, Call call, Response response) {
                    //判断请求成功与失败
                    JSONObject obj= JSON.parseObject(body);
                    // fastjson reads a missing success key as false, so a reply without it is
                    // treated as a failure.
                    if (!obj.getBooleanValue("success")){
                        //请求发送失败
                        ToastUtil.shortshow(context, "参数错误");
                        LogUtil.e(context,body);
                    }else {
                        // An absent or empty money value shows 0 and leaves totel_money unchanged.
                        // Otherwise, for example, money 125.5 is displayed as 125.5 and becomes
                        // the withdrawal limit.
                        if (TextUtils.isEmpty(obj.getString("money"))){
                            tv_purse.setText("0");
                        }else {
                            totel_money=obj.getDouble("money");
                            tv_purse.setText(obj.getDouble("money")+"");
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
        HttpParams params=new HttpParams();
        params.put("token", sp.getString("token", null));
        OkGo.get(HttpUrl.QIANBAOHOME)
                .tag(this)
                .params(params)
                .execute(balanceCallBack);
    }

    /**
     * 检查输入的数据
     * @return 输入是否完整
     */
    public boolean check(){
        // Checks run in a fixed order: card, amount present, amount parseable, then password. The
        // first failure shows its message and returns false.
        if (info==null){
            ToastUtil.shortshow(this,"请选择银行卡");
            return false;
        }
        if (TextUtils.isEmpty(et_money.getText())){
            ToastUtil.shortshow(this,"请输入金额");
            return false;
        }
        // Parsing here only validates the amount. Entries such as 12.3.4 or a lone minus sign
        // throw and are reported like a missing amount. uploadData parses the text again.
        try {
            Double.parseDouble(et_money.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.shortshow(this,"请输入金额");
            return false;
        }
        if (TextUtils.isEmpty(et_password.getText())){
            ToastUtil.shortshow(this,"请输入密码");
            return false;
        }
        return true;
    }

    /**
     * 上传数据
     */
    private void uploadData(){
        // Built once like balanceCallBack. On success the screen closes; on a refusal the server's
        // message is shown and the form stays open for another attempt.
        if (uploadCallBack==null){
            uploadCallBack=new StringCallback() {
                @Override
                public void onSuccess(String body, Call call, Response response) {
                    //判断请求成功与失败
                    JSONObject obj= JSON.parseObject(body);
                    if (!obj.getBooleanValue("success")){
                        //请求发送失败
                        ToastUtil.shortshow(context, obj.getString("message"));
                        LogUtil.e(context,body);
                    }else {
                        ToastUtil.shortshow(context,"提现提交成功，等待后台审核");
                        finish();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    ToastUtil.shortshow(context, "网络连接失败");
                    super.onError(call, response, e);
                }
            };
        }
        HttpParams params=new HttpParams();
        params.put("token",sp.getString("token",null));
        // check() has already made sure info is set before this method is reached from onClick.
        params.put("withdrawId",info.id);
        // With totel_money at 50.0, an entry of 60 only shows the over-limit message and sends
        // nothing. An entry of 50 goes through, because the comparison is strictly greater.
        if (Double.parseDouble(et_money.getText().toString())>totel_money){
            ToastUtil.shortshow(this,"您的提现金额大于可提取金额");
        }else {
            params.put("withdrawSum",Double.parseDouble(et_money.getText().toString()));
            params.put("withdrawPwd",et_password.getText().toString());
            OkGo.post(HttpUrl.WITHDRAW)
                    .tag(this)
                    .params(params)
                    .execute(uploadCallBack);
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_left:
                finish();
                break;
            case R.id.bt:
                // Nothing is sent unless every check passes.
                if (check()){
                    uploadData();

                }
                break;
            // Both the empty select row and the bank summary row open the same selector with
            // request code 101, which onActivityResult then matches.
            case R.id.rl_bank_select:
                startActivityForResult(new Intent(this,SelectMyBankCardActivity.class),101);
                break;
            case R.id.rl_bank:
                startActivityForResult(new Intent(this,SelectMyBankCardActivity.class),101);
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this,ModifyPasswordByMessageActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled only when the selector returns result code 101, equal to the request code, and
        // also returns data. Any other result keeps the current card.
        if (requestCode==resultCode&&data!=null){
            // The first selection swaps the empty select row for the summary row. Later selections
            // only refresh the summary.
            if (rl_bank_select.getVisibility()==View.VISIBLE){
                rl_bank_select.setVisibility(View.GONE);
                rl_bank.setVisibility(View.VISIBLE);
            }
            // The card arrives as the info extra and replaces any earlier choice, so the next
            // submission uses its id.
            info= (SelectMyBankCardInfo) data.getExtras().get("info");
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            imageLoader.displayImage(info.bankIcon,iv,options);
            tv_bank.setText(info.bankName);
            // Shows only the last four characters of the account. For example, account
            // 6222001234567890 is displayed with 7890 after the prefix.
            tv_account.setText("尾号"+info.account.substring(info.account.length()-4));

        }
    }
}
