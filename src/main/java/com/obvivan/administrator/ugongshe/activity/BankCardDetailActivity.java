/*
 * Shows one saved bank card passed in by the caller and lets the user delete it. init reads the
 * MyBankCardInfo extra and shows the bank icon, the bank name and a masked account number. The
 * right-hand header area triggers deleteBankCard, which posts the card id with the stored token
 * and closes the screen once the server reports success.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import com.obvivan.administrator.ugongshe.entity.MyBankCardInfo;
import com.obvivan.administrator.ugongshe.utils.LogUtil;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class BankCardDetailActivity extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.rl_left)
    RelativeLayout rl_left;
    @Bind(R.id.rl_right)
    RelativeLayout rl_right;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.tv_bank)
    TextView tv_bank;
    @Bind(R.id.tv_account)
    TextView tv_account;
    private SharedPreferences sp;
    private Context context = this;
    /**
     * Set from the launching intent's info extra in init; the screen needs that extra to be
     * present, since its fields are read right away.
     */
    MyBankCardInfo info=null;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(false)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) //加载的图片的缩放
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer()) //加载图片后的动画样式
            .build();
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_detail);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        info= (MyBankCardInfo) getIntent().getExtras().get("info");
        sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        rl_left.setOnClickListener(this);
        rl_right.setOnClickListener(this);
        // The image loader singleton must be initialised before displayImage is used; init does
        // that each time the screen opens.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(info.bankIcon,iv,options);
        tv_bank.setText(info.bankName);
        // Masks the account by keeping the first four and last four characters around six
        // asterisks, whatever the real length: 6222021234567890123 becomes 6222******0123. The
        // account must be at least four characters long, or substring throws.
        tv_account.setText(info.account.substring(0,4)+"******"+info.account.substring(info.account.length()-4));
    }

    /**
     * Built on the first delete and reused if the user taps again.
     */
    StringCallback callback;

    private void deleteBankCard() {
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    JSONObject obj = JSON.parseObject(s);
                    // On failure the server's message is shown and the screen stays open; only
                    // success closes it.
                    if (!obj.getBooleanValue("success")) {
                        ToastUtil.shortshow(context, obj.getString("message"));
                        LogUtil.e(context, s);
                    } else {
                        ToastUtil.shortshow(context, "删除成功");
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
        params.put("token", sp.getString("token", null));
        // The card's own id is sent as withdrawBankId; the token comes from the same userinfo
        // preferences the other bank screens read.
        params.put("withdrawBankId",info.id);
        OkGo.post(HttpUrl.BANK_DELETE).tag(this).params(params)
                .execute(callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            // Tapping the right header area deletes straight away, with no confirmation step.
            case R.id.rl_right:
                deleteBankCard();
                break;
            default:
                break;
        }
    }
}
