/*
 * Shows one house's details and a booking form, then submits a viewing appointment for that house.
 * onCreate binds the views and pre-fills name, phone and sex from the "userinfo" preferences. It
 * sets the default viewing time to one day ahead and calls getdetail, which reads the house id and
 * loads the banner images and text. Sex comes from an action-sheet dialog, and the time comes back
 * from KanFangshijianActivity through onActivityResult. Submitting validates the form, converts
 * the time to epoch seconds and posts it. On success it opens MyOrderActivity, posts a
 * YuyueDestoryBean on EventBus and finishes.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.android.actionsheet.ActionSheetDialog;
import com.squareup.okhttp.Request;
import com.youth.banner.Banner;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.entity.GlideImageLoader;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.HouseDetial_shiyoufangyuan;
import com.obvivan.administrator.ugongshe.javabin.Together0;
import com.obvivan.administrator.ugongshe.javabin.YuyueDestoryBean;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class Yuyue extends AppCompatActivity{

    private EditText lianxiren1;
    private EditText phone1;
    LinearLayout sex;
    /**
     * Built on the first tap in showSexDialog and reused on later taps.
     */
    private ActionSheetDialog sexDialog;
    TextView sex1;
    Banner beijing1;
    EditText content1;
    TextView address;
    TextView type;
    TextView ting;
    /**
     * Assigned at the start of getdetail from the "bundledetail" bundle, and later sent as houseId
     * by tijiaoyuyue.
     */
    int id;
    /**
     * Image paths collected from the detail response and handed to the banner.
     */
    ArrayList<String> imglist;
    TextView money;
    SharedPreferences user;
    LinearLayout kanfang;
    RelativeLayout back;
    TextView txt;
    Date date;
    Calendar calendar;
    /**
     * Holds the viewing time as "yyyy-MM-dd HH:mm" text; getTime parses it with the same pattern,
     * so any other text gives a null apartTime.
     */
    TextView shijian;

    TextView tijiao;
    LinearLayout lianxiren;

    LinearLayout phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyue);
        user=getSharedPreferences("userinfo", MODE_PRIVATE);
        content1= (EditText) findViewById(R.id.content);
        tijiao= (TextView) findViewById(R.id.tijiao);
        sex1= (TextView) findViewById(R.id.sex1);
        // A stored sex of 1 shows 男; any other value, including the default 0 when nothing is
        // stored, shows 女.
        if(user.getInt("sex",0)==1){
            sex1.setText("男");
        }else {
            sex1.setText("女");
        }
        sex= (LinearLayout) findViewById(R.id.sex);

        lianxiren1= (EditText) findViewById(R.id.lianxiren1);
        lianxiren1.setText(user.getString("name",""));
        lianxiren= (LinearLayout) findViewById(R.id.lianxiren);

        phone1= (EditText) findViewById(R.id.phone1);
        phone1.setText(user.getString("phone",""));
        phone= (LinearLayout) findViewById(R.id.phone);
        //为性别点击设置点击监听器
        sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexDialog();
            }
        });
        beijing1= (Banner) findViewById(R.id.beijing1);
        txt= (TextView) findViewById(R.id.txt);
        address= (TextView) findViewById(R.id.address);
        type= (TextView) findViewById(R.id.type);
        shijian= (TextView) findViewById(R.id.shijian);

        // This pattern must match the one in getTime, or the default time could not be converted
        // on submit.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        calendar = Calendar.getInstance();
        date = new Date(System.currentTimeMillis());
        calendar.setTime(date);
        // The default viewing time is the same clock time tomorrow; for example, opening the
        // screen at 15:30 shows the next day at 15:30.
        calendar.add(Calendar.DATE, 1);//日期加一天
        date = calendar.getTime();
        shijian.setText(formatter.format(date));

        ting= (TextView) findViewById(R.id.ting);
        money= (TextView) findViewById(R.id.money);
        kanfang= (LinearLayout) findViewById(R.id.kanfang);
        kanfang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Passes the current time text so the picker can start from it; the result returns
                // with request code 0.
                intent.putExtra("shijian",shijian.getText().toString());
                intent.setClass(Yuyue.this,KanFangshijianActivity.class);
                startActivityForResult(intent,0);
            }
        });
        back= (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // getdetail assigns id synchronously before its request starts, so id is set before the
        // submit button can be tapped.
        getdetail();
        tijiao.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                tijiaoyuyue();
            }
        });
    }
    /**
     * Token and houseId go into the map first. Then name, phone, sex and time are checked in that
     * order, and the first empty field shows a toast and returns without sending anything.
     */
    private void tijiaoyuyue() {
        HashMap<String,String>map=new HashMap<>();
        map.put("token",user.getString("token",""));
        map.put("houseId",String.valueOf(id));
        if(TextUtils.isEmpty(lianxiren1.getText().toString())){
            ToastUtil.shortshow(Yuyue.this,"请输入联系人姓名");
            return;
        }
        if(TextUtils.isEmpty(phone1.getText().toString())){
            ToastUtil.shortshow(Yuyue.this,"请输入联系人电话");
            return;
        }
        if(TextUtils.isEmpty(sex1.getText().toString())){
            ToastUtil.shortshow(Yuyue.this,"请输入联系人性别");
            return;
        }
        if(TextUtils.isEmpty(shijian.getText().toString())){
            ToastUtil.shortshow(Yuyue.this,"请输入看房时间");
            return;
        }
        map.put("name",lianxiren1.getText().toString());
        map.put("phone",phone1.getText().toString());
        // apartTime is sent as a string of epoch seconds from getTime.
        map.put("apartTime",getTime(shijian.getText().toString()));
        // Only the free-text content is trimmed; name and phone are sent exactly as typed.
        map.put("content",content1.getText().toString().trim());
        // 男 is sent as "1" and any other text as "2".
        if(sex1.getText().equals("男")){
            map.put("sex","1");
        }else {
            map.put("sex","2");
        }

        OkHttpClientManager.postAsyn(HttpUrl.YUYUE, map, new LoadResultCallback<String>(getApplicationContext()) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    // The reply must be JSON with a boolean "success" and a "message"; the message
                    // is toasted in both cases.
                    JSONObject obj=new JSONObject(response);
                    if(obj.getBoolean("success")){
                        Toast.makeText(getApplicationContext(),obj.getString("message"),Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent();
                        intent.setClass(Yuyue.this,MyOrderActivity.class);
                        startActivity(intent);
                        // Notifies any EventBus subscribers of this event type after the order
                        // list has been started and before this screen closes.
                        EventBus.getDefault().post(new YuyueDestoryBean());
                        finish();

                    }else {
                        Toast.makeText(getApplicationContext(),obj.getString("message"),Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
        });
    }



    /**
     * 显示性别选择的对话框
     */
    private void showSexDialog() {
        if (sexDialog == null){
            sexDialog = new ActionSheetDialog(this);
            // Only the first two entries of sex_select become menu items; the chosen text is
            // written into sex1, which is what tijiaoyuyue later maps to 1 or 2.
            String[] sexes = getResources().getStringArray(R.array.sex_select);
            sexDialog.addMenuItem(sexes[0]).addMenuItem(sexes[1]);
            sexDialog.setMenuListener(new ActionSheetDialog.MenuListener() {
                @Override
                public void onItemSelected(int pos, String text) {
                    //设置性别
                    sex1.setText(text);
                    sex1.setTextColor(Color.parseColor("#434343"));

                }
                @Override
                public void onCancel() {

                }


            });
        }
        // Shows the sheet if it is hidden and hides it if it is showing.
        sexDialog.toggle();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 0, from the time picker, is handled; a null Intent (for example after
        // backing out of the picker) leaves the time unchanged.
        switch (requestCode){
        case 0 :
        if(data != null){
                if(data.getBundleExtra("date").getString("dateStr").equals("")){
                    shijian.setText("111");
                }

        if(data.getBundleExtra("date").getString("xiaoshi").equals("")){
                shijian.setText("111");
                }
        if(data.getBundleExtra("date").getString("fenzhong").equals("")){
                shijian.setText("111");
                }

                    // The combined text is written afterwards in every case, so it is what shijian
                    // ends up showing. For example, xiaoshi "09" and fenzhong "30" give "<dateStr>
                    // 09:30", in the format getTime expects.
                    shijian.setText(data.getBundleExtra("date").getString("dateStr")+" "+data.getBundleExtra("date").getString("xiaoshi")+":"+data.getBundleExtra("date").getString("fenzhong"));
                  shijian.setTextColor(Color.parseColor("#434343"));

                }


                break;
            default:break;

    }

    }
    /**
     * Posts the token and house id to HomeDetail. On success it fills the banner and the rent,
     * plot, rental type, layout and payment type views; on failure nothing beyond the base
     * callback happens.
     */
    private void getdetail() {
        id=getIntent().getBundleExtra("bundledetail").getInt("id");
        HashMap<String,String>map=new HashMap<>();
        SharedPreferences settings = getSharedPreferences("userinfo", MODE_PRIVATE);
        map.put("token",settings.getString("token",""));
        map.put("id",String.valueOf(id));
        imglist=new ArrayList<>();

        OkHttpClientManager.postAsyn(HttpUrl.HomeDetail, map, new LoadResultCallback<Together0<HouseDetial_shiyoufangyuan>>(getApplicationContext()) {
            @Override
            public void onResponse(Together0<HouseDetial_shiyoufangyuan> response) {
                super.onResponse(response);
                if(response.isSuccess()){
                    for (int i=0;i<response.getData().getImageList().size();i++){
                        imglist.add(response.getData().getImageList().get(i).getImgpath());

                    }

                    beijing1.setImages(imglist)
                    .setImageLoader(new GlideImageLoader()).start();
                    // The rent is shown as a monthly price; for example, a rent of 1500 shows as
                    // "¥1500元/月".
                    txt.setText("¥"+response.getData().getRent()+"元/月");
                    address.setText(response.getData().getPlotName());
                    type.setText(response.getData().getRentalName());
                    ting.setText(response.getData().getLayout());
                    money.setText(response.getData().getPayTypeName());

                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
        });
    }

    /**
     * Parses the text to epoch milliseconds and keeps the first ten digits, which for a 13-digit
     * value is whole seconds. For example, 1700000000000 becomes "1700000000". Text that does not
     * parse leaves the result null.
     */
    public static String getTime(String user_time) {
        String re_time = null;
         SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
         Date d;
         try {
                        d = sdf.parse(user_time);
                        long l = d.getTime();
                        re_time = String.valueOf(l).substring(0, 10);
                   } catch (ParseException e) {
                        e.printStackTrace();
                  }
         return re_time;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
