/*
 * Previews a contract in a WebView and then submits it for signing. onCreate reads chengzu, phone,
 * card and type, plus two yyyy-MM-dd dates, from the "bundle1" extra. It converts the dates to
 * epoch-second strings with getTime and builds the preview URL as slash-separated key/value path
 * segments. The confirm button posts the same values plus houseId and the token to the signing
 * endpoint. On success it opens HetongActivity, posts a Wodehetong_destory_bean event and
 * finishes. Because the activity stays registered with EventBus from onCreate until onDestroy, any
 * open instance that receives that event also closes.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.Wodehetong_destory_bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class YulanHetong extends AppCompatActivity {
    TextView queren;
    WebView webView;
    /**
     * Request values from the intent; rdate and chudate hold epoch-second strings after
     * conversion, or null if a date failed to parse.
     */
    private String chengzu,
            phone,
            card,
            type,
            rdate, chudate;
    private RelativeLayout mBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      // Registered before anything else so destory can receive close events for the whole life of
      // the screen; the matching unregister is in onDestroy.
      EventBus.getDefault().register(this);
        setContentView(R.layout.hetongweb);
        mBack=(RelativeLayout)findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        queren=(TextView)findViewById(R.id.queren);
        // Requires the caller to supply a "bundle1" extra, because getBundleExtra returns null
        // without it and the getString call would throw.
        chengzu = getIntent().getBundleExtra("bundle1").getString("chengzu");
        phone = getIntent().getBundleExtra("bundle1").getString("phone");
        card = getIntent().getBundleExtra("bundle1").getString("card");
        type = getIntent().getBundleExtra("bundle1").getString("type");
        // Converts the entered dates so the preview URL and the signing request carry seconds
        // rather than the raw date text.
        rdate = getTime(getIntent().getBundleExtra("bundle1").getString("rdate"));
        chudate = getTime(getIntent().getBundleExtra("bundle1").getString("chudate"));
        webView=(WebView)findViewById(R.id.webview);

        StringBuffer stringBuffer1=new StringBuffer();

        // Each value is added as a /key/value pair, so the page receives chengzu, phone, card,
        // type, startTime and endTime; a null value appears as the text "null".
        stringBuffer1.append("https://preview.example/index.php/Home/Preview/preview")
                .append("/")
                .append("chengzu")
                .append("/")
                .append(chengzu)
                .append("/")
                .append("phone")
                .append("/")
                .append(phone)
                .append("/")
                .append("card")
                .append("/")
                .append(card)
                .append("/")
                .append("type")
                .append("/")
                .append(type)
                .append("/")
                .append("startTime")
                .append("/")
                .append(rdate)
                .append("/")
                .append("endTime")
                .append("/")
                .append(chudate);

        webView.loadUrl(stringBuffer1.toString());
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quren();

            }
        });
    }
/**
 * Runs for every posted Wodehetong_destory_bean, including the one this activity posts after
 * signing, and closes the screen.
 */
@Subscriber
private void destory(Wodehetong_destory_bean m){
    finish();
}
    private void quren() {
        SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", preferences.getString("token",""));
        // houseId is read from the intent only at confirm time and is not part of the preview URL.
        map.put("houseId", getIntent().getBundleExtra("bundle1").getString("houseId"));
        map.put("name", chengzu);
        map.put("phone", phone);
        map.put("idcard", card);
        // The same epoch-second strings shown in the preview are sent as starttime and overtime.
        map.put("starttime", rdate);
        map.put("overtime", chudate);
        OkHttpClientManager.postAsyn(HttpUrl.QIANYUE, map, new LoadResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    boolean success = obj.getBoolean("success");
                    if (success) {
                        Toast.makeText(getApplicationContext(),obj.getString("message"),Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent();
                        // HetongActivity is started before the close event and finish, so the user
                        // lands on it once the preview screens close.
                        intent.setClass(YulanHetong.this,HetongActivity.class);
                        startActivity(intent);
                        // Every registered subscriber to this event type closes, which clears any
                        // other open preview screens of this kind as well as this one.
                        EventBus.getDefault().post(new Wodehetong_destory_bean());
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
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
     * Parses a yyyy-MM-dd string as midnight in the device's default time zone and keeps the first
     * ten digits of the millisecond value. For example, 1500000000000 ms becomes "1500000000",
     * which is whole seconds. Text that does not parse returns null.
     */
    public static String getTime(String user_time) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime() ;
            re_time = String.valueOf(l).substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from keeping a reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
