/*
 * Shows one service's detail page: a header image and texts passed in the starting Intent's
 * extras, plus a list of sub-service items fetched by serviceid into ServerDetailAdapter. Tapping
 * an item toggles its checked state and adds or subtracts its money from the running total shown
 * in money2. The appointment time starts as the current time and can be replaced by the result of
 * KanFangshijianActivity. Pressing zhifu runs check(), then posts the booking with the checked
 * item ids, and on success opens SelectPayTypeActivity with the returned serviceApplyId and the
 * total as the fee. isLoading blocks a new booking tap while one request is in flight.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.obvivan.administrator.ugongshe.adapter.ServerDetailAdapter;
import com.obvivan.administrator.ugongshe.base.BaseRecyclerViewAdapter;
import com.obvivan.administrator.ugongshe.entity.ServeDetailInfo;
import com.obvivan.administrator.ugongshe.fragment.DividerItemDecoration;
import com.obvivan.administrator.ugongshe.utils.DateUtils;
import com.obvivan.administrator.ugongshe.utils.LogUtil;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

/**
 * Acts as its own click listener for back, kanfang and zhifu, and as the adapter's item listener
 * for the sub-service rows.
 */
public class ServeDetail extends AppCompatActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListener {

    Context context = this;
    RelativeLayout back, phone, dizhi, lianxiren;
    RelativeLayout kanfang;
    /**
     * Shared singleton loader; onCreate initialises it before the first displayImage call.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Header image options: cached in memory and on disk, downsampled by powers of two and decoded
     * as RGB_565, which takes half the memory per pixel of ARGB_8888.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(false)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())
            .build();
    ImageView beijing1;
    /**
     * money2 holds the running total as plain decimal text; check(), onItemClick and the payment
     * extras all parse or pass this text.
     */
    TextView content, content1,biaoyu, money2,money1,shijian;
    EditText phone1,lianxiren1;
    TextView dizhi1;
    RecyclerView rv;
    ServerDetailAdapter adapter;

    TextView zhifu;
    Bundle bundle;
    SharedPreferences sp;
    /**
     * Created on the first booking and reused for later ones.
     */
    StringCallback applyIdCallBack;
    /**
     * True from the moment a booking request is sent until either of its callbacks runs; while
     * true, getApplyIdData refuses to send again.
     */
    boolean isLoading=false;
    /**
     * Created on the first detail load and reused afterwards.
     */
    StringCallback detailCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.servedetail);
        // The "userinfo" preferences supply the saved phone, name and token used to prefill fields
        // and to sign requests.
        sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Extras carry imgpath, content, biaoyu and serviceid; getDetailData and getApplyIdData
        // read serviceid from this same bundle later.
        bundle = getIntent().getExtras();
        adapter=new ServerDetailAdapter(this);
        adapter.setOnItemClickListener(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new DividerItemDecoration(this, R.drawable.shape_recycle_view_divider, LinearLayoutManager.VERTICAL));//添加自定义的分割线
        rv.setAdapter(adapter);
        phone =  (RelativeLayout) findViewById(R.id.phone);
        dizhi =  (RelativeLayout) findViewById(R.id.dizhi);
        lianxiren =  (RelativeLayout) findViewById(R.id.lianxiren);
        phone1 = (EditText) findViewById(R.id.phone1);
        // Prefilled from the saved profile; an empty string is used when nothing is stored, which
        // check() then rejects.
        phone1.setText(sp.getString("phone", ""));
        lianxiren1 = (EditText) findViewById(R.id.lianxiren1);
        lianxiren1.setText(sp.getString("name", ""));
        dizhi1 = (EditText) findViewById(R.id.dizhi1);
        shijian=(TextView)findViewById(R.id.shijian);
        // Uses the same "yyyy-MM-dd HH:mm" pattern that getApplyIdData parses back, so the default
        // text is a valid appointment time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        shijian.setText(formatter.format(curDate));
        zhifu = (TextView) findViewById(R.id.zhifu);
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        kanfang = (RelativeLayout) findViewById(R.id.kanfang);
        kanfang.setOnClickListener(this);
        beijing1 = (ImageView) findViewById(R.id.beijing1);
        content = (TextView) findViewById(R.id.content);
        content1 = (TextView) findViewById(R.id.content1);
        biaoyu=(TextView)findViewById(R.id.biaoyu);
        money2=(TextView)findViewById(R.id.money2);
        money1=(TextView)findViewById(R.id.money1);
        // Init has to run before displayImage; once the loader is configured, ImageLoader ignores
        // repeat init calls.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        imageLoader.displayImage(bundle.getString("imgpath"), beijing1, options);
        content.setText(bundle.getString("content"));
        // Both text views show the same content extra.
        content1.setText(bundle.getString("content"));
        biaoyu.setText(bundle.getString("biaoyu"));
        zhifu.setOnClickListener(this);
        // Sub-service rows arrive asynchronously; until then the list is empty and no item can be
        // checked.
        getDetailData();
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm" string and returns its epoch time as a seconds string by keeping
     * the first 10 digits of the millisecond value, which equals dividing by 1000 while that value
     * has 13 digits. On a parse error it prints the trace and returns null.
     */
    public static String getTime(String user_time) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime();
            re_time = String.valueOf(l).substring(0,10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dat) {

        // Request code 0 is the time picker started by the kanfang click.
        switch (requestCode) {
            case 0:
                if (dat != null) {
                    // The picker returns a "date" bundle holding dateStr, xiaoshi and fenzhong; if
                    // any of the three is empty the time is cleared, and check() then stops the
                    // booking.
                    if (dat.getBundleExtra("date").getString("dateStr").equals("") || dat.getBundleExtra("date").getString("xiaoshi").equals("") || dat.getBundleExtra("date").getString("fenzhong").equals("")) {
                        shijian.setText("");
                    } else {
                        // Rebuilds the "date hour:minute" shape that getApplyIdData parses; for
                        // example xiaoshi "09" and fenzhong "30" give "<dateStr> 09:30".
                        shijian.setText(dat.getBundleExtra("date").getString("dateStr") + " " + dat.getBundleExtra("date").getString("xiaoshi") + ":" + dat.getBundleExtra("date").getString("fenzhong"));
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Validates the form in display order and shows a toast for the first failing rule only.
     * Returns true only when the total is above zero, a contact and an 11-character phone are
     * filled, and both time and address are set.
     */
    public boolean check() {
        boolean flag=false;
        // Within this class money2 changes only through item toggles, so a total of zero or less
        // here means no priced sub-service is checked.
        if (Double.parseDouble(money2.getText().toString())<=0){
            ToastUtil.shortshow(this, "请选择服务项目");
        }else if (TextUtils.isEmpty(lianxiren1.getText())) {
            ToastUtil.shortshow(this, "请输入联系人");
        } else if (TextUtils.isEmpty(phone1.getText())){
            ToastUtil.shortshow(this, "请输入手机号");
        }else if (phone1.getText().length() != 11){
            ToastUtil.shortshow(this,"请输入11位手机号");
        } else if (TextUtils.isEmpty(shijian.getText())){
            ToastUtil.shortshow( this, "请选择预约时间");
        }else if (TextUtils.isEmpty(dizhi1.getText())){
            ToastUtil.shortshow( this, "请输入地址");
        }else{
            flag=true;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Validation runs first, so a failed check sends nothing.
            case R.id.zhifu:
                if (check()) {
                    getApplyIdData();
                }
                break;
            // Passes the current time text to the picker; its result comes back through
            // onActivityResult with request code 0.
            case R.id.kanfang: //看房时间设置
                Intent intent_2 = new Intent();
                intent_2.putExtra("shijian", shijian.getText().toString());
                intent_2.setClass(this, KanFangshijianActivity.class);
                startActivityForResult(intent_2, 0);
                break;
        }
    }

    /**
     * Loads the sub-services for the bundle's serviceid and appends them to the adapter.
     */
    private void getDetailData(){
        if (detailCallBack==null){
            detailCallBack=new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    JSONObject obj= JSON.parseObject(s);
                    if (obj.getBooleanValue("success")){
                        // "datas" is parsed as a JSON array of ServeDetailInfo, and the rows are
                        // added after any rows already in the adapter.
                        List<ServeDetailInfo> info=JSON.parseArray(obj.getString("datas"),ServeDetailInfo.class);
                        adapter.addDataList(info);
                        adapter.notifyDataSetChanged();
                    }else {
                        ToastUtil.shortshow(context,"参数错误");
                        LogUtil.e(context,s);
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
        HttpParams params=new HttpParams();
        params.put("serviceId",bundle.getInt("serviceid"));
        OkGo.get(HttpUrl.SERVICE_DETAIL).tag(this).params(params).execute(detailCallBack);
    }

    /**
     * Sends the booking. It must only run after check() has passed, because it parses the time
     * text and reads the form fields directly.
     */
    private void getApplyIdData(){
        if (isLoading){
            ToastUtil.shortshow(this,"请勿重复点击");
            return;
        }else {
            if (applyIdCallBack==null){
                applyIdCallBack=new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Cleared first so a later tap can send again whatever the outcome.
                        isLoading = false;
                        JSONObject obj= JSON.parseObject(s);
                        if (obj.getBooleanValue("success")){
                            Intent intent=new Intent(ServeDetail.this,SelectPayTypeActivity.class);
                            Bundle payBundle=new Bundle();
                            payBundle.putString("token",sp.getString("token",null));
                            payBundle.putString("type","1");
                            // serviceApplyId is read from the top level of the response, not from
                            // datas.
                            payBundle.putInt("serviceApplyId",obj.getIntValue("serviceApplyId"));
                            // payFee is the total text exactly as displayed, for example "12.8".
                            payBundle.putString("payFee",""+money2.getText());
                            intent.putExtras(payBundle);
                            startActivity(intent);
                        }else {
                            ToastUtil.shortshow(context,"参数错误");
                            LogUtil.e(context,s);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        isLoading = false;
                        LogUtil.e("enter onError="+(response == null ? null : response.message()));
                        ToastUtil.shortshow(context,"网络连接失败");
                        super.onError(call, response, e);
                    }
                };
            }
            HttpParams params=new HttpParams();
            params.put("token",sp.getString("token",null));
            params.put("serviceId",bundle.getInt("serviceid"));
            params.put("name",lianxiren1.getText().toString());
            params.put("phone",phone1.getText().toString());
            // Converts the chosen time to epoch seconds by dividing its millisecond value by 1000;
            // for example 1500000000000 ms is sent as "1500000000".
            params.put("apartmentTime",""+ DateUtils.parseDate(shijian.getText().toString(),"yyyy-MM-dd HH:mm").getTime()/1000);
            params.put("address",dizhi1.getText().toString());
            // When nothing is checked the request is abandoned here, before isLoading is set, so
            // the user can change the selection and submit again.
            if (getSonServiceIds()==null){
                ToastUtil.shortshow(this,"至少选择一项");
                return;
            }
            params.put("sonServiceIds",getSonServiceIds());
            OkGo.post(HttpUrl.FUWUYUYUE).tag(this).params(params).execute(applyIdCallBack);
            // Set only after the request is queued; both callbacks reset it.
            isLoading=true;
        }
    }

    /**
     * Joins the ids of the checked rows with commas: checked ids 3 and 7 build "3,7,", and cutting
     * the trailing comma gives "3,7". Returns null when no row is checked.
     */
    public String getSonServiceIds(){
        String sonServiceIds="";
        for (int i=0;i<adapter.getList().size();i++){
            if (adapter.getItem(i).isChecked){
                sonServiceIds+=adapter.getItem(i).id+",";
            }
        }
        if (sonServiceIds.length()<=0){
            sonServiceIds=null;
        }else {
            sonServiceIds=sonServiceIds.substring(0,sonServiceIds.length()-1);
        }
        return sonServiceIds;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Reads the current total, rounded up to two decimals.
        double totalFee=new BigDecimal(money2.getText().toString()).setScale(2,BigDecimal.ROUND_UP).doubleValue();
        CheckBox cb= (CheckBox) view.findViewById(R.id.cb);
        // The CheckBox and the item's isChecked flag are flipped together, so the visible list and
        // getSonServiceIds agree.
        if (adapter.getItem(position).isChecked){
            cb.setChecked(false);
            adapter.getItem(position).isChecked=false;
            totalFee=totalFee-adapter.getItem(position).money;
        }else {
            cb.setChecked(true);
            adapter.getItem(position).isChecked=true;
            totalFee=totalFee+adapter.getItem(position).money;
        }
        // Rounds half up to two decimals to drop double error; for example 10.5 plus 2.3 is shown
        // as "12.8", because double text keeps no trailing zeros.
        money2.setText(new BigDecimal(totalFee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
    }
}
