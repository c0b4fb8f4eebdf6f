/*
 * Lets the user add a bank card: pick a bank in SelectBankActivity, type the holder name and card
 * number, then submit. The bank comes back through onActivityResult into info. checkData requires
 * it along with the typed fields, and only then does uploadData post the form. A success reply
 * closes the screen; any other reply toasts the server message and leaves the form as typed.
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
import com.obvivan.administrator.ugongshe.entity.SelectBankInfo;
import com.obvivan.administrator.ugongshe.utils.LogUtil;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class AddBankCardActivity extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.rl_left)
    RelativeLayout rl_left;
    @Bind(R.id.rl_bank_type)
    RelativeLayout rl_bank_type;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.tv_bank)
    TextView tv_bank;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_bank_id)
    EditText et_bank_id;
    @Bind(R.id.bt)
    Button bt;
    /**
     * Opened in init; supplies the token sent with each submit.
     */
    private SharedPreferences sp;
    private Context context = this;
    /**
     * Bank from SelectBankActivity; null until a selection arrives, and checkData blocks
     * submission while it is null.
     */
    SelectBankInfo info = null;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Bank icons are cached in memory and on disk, downsampled by powers of two and decoded as
     * RGB_565 to halve the bytes per pixel compared with ARGB_8888.
     */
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
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        rl_left.setOnClickListener(this);
        rl_bank_type.setOnClickListener(this);
        bt.setOnClickListener(this);
    }

    /**
     * Returns true only when all checks pass; they run in order and stop at the first failure with
     * a single toast. The card number must be 16 to 19 characters inclusive, so 15 fails while 16
     * and 19 pass; only its length is checked.
     */
    public boolean checkData() {
        boolean flag = false;
        if (info == null) {
            ToastUtil.shortshow(this, "请选择银行卡类型");
        } else if (TextUtils.isEmpty(et_bank_id.getText())) {
            ToastUtil.shortshow(this, "请输入银行卡号");
        } else if (et_bank_id.getText().length() < 16 || et_bank_id.getText().length() > 19) {
            ToastUtil.shortshow(this, "银行卡为16-19位");
        } else if (TextUtils.isEmpty(et_name.getText())) {
            ToastUtil.shortshow(this, "请输入姓名");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Created on the first submit and reused afterwards.
     */
    StringCallback callback;

    private void uploadData() {
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    JSONObject obj = JSON.parseObject(s);
                    // A reply with no success field reads as false and is handled as a failure.
                    if (!obj.getBooleanValue("success")) {
                        ToastUtil.shortshow(context, obj.getString("message"));
                        LogUtil.e(context, s);
                    } else {
                        ToastUtil.shortshow(context, "提交成功");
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
        // Parameters are rebuilt on every submit from the current text; info is non-null here
        // because onClick calls this only after checkData passes.
        HttpParams params = new HttpParams();
        params.put("token", sp.getString("token", null));
        params.put("name", et_name.getText().toString());
        params.put("bankId", info.id);
        params.put("bankNumber", et_bank_id.getText().toString());
        OkGo.post(HttpUrl.BIND_BANK_CARD).tag(this).params(params)
                .execute(callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_bank_type:
                // Request code 100 is what onActivityResult compares the result code with.
                Intent intent=new Intent(this,SelectBankActivity.class);
                startActivityForResult(intent,100);
                break;
            case R.id.bt:
                if (checkData()) {
                    uploadData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A selection is taken only when the result code equals the request code and data is
        // present; any other return keeps the earlier choice.
        if(requestCode==resultCode&&data!=null){
            info= (SelectBankInfo) data.getExtras().get("info");
            // The loader singleton is initialised before its first displayImage, since this screen
            // sets it up nowhere else.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            imageLoader.displayImage(info.icon,iv,options);
            iv.setVisibility(View.VISIBLE);
            tv_bank.setText(info.name);
        }

    }
}
