/*
 * Shows one rental contract's details, fetched by the contractId extra of the launching intent,
 * and opens the rent payment screen for that contract. onCreate looks up the views, wires the pay
 * and back buttons, then calls getData, whose asynchronous callback fills the text views and sets
 * payFee from the rent. The pay button only goes on once payFee is non-null, so it stays blocked
 * until a successful response arrives; it forwards the contract id under the key "id", which
 * RentPayActivity reads. getStandardDate is a self-contained helper that turns epoch seconds into
 * a relative or absolute time string.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.utils.TimeUtils;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONObject;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

/**
 * 合同详情
 */

public class RentDetailActivity extends AppCompatActivity {
    RelativeLayout back;
    SharedPreferences sp;
    TextView landlordName, landlordIdcard, landlordPhone, plotName, plotRent, plotRentType,
            zhifufangzu, passtime;
    /**
     * Null until a successful detail response copies the rent into it; the pay button's click
     * handler refuses to continue while it is null.
     */
    String payFee = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rent_detail);

        sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        zhifufangzu = (TextView) findViewById(R.id.zhifufangzu);
        landlordName = (TextView) findViewById(R.id.landlordName);
        landlordIdcard = (TextView) findViewById(R.id.landlordIdcard);
        landlordPhone = (TextView) findViewById(R.id.landlordPhone);
        plotName = (TextView) findViewById(R.id.plotName);
        plotRent = (TextView) findViewById(R.id.plotRent);
        plotRentType = (TextView) findViewById(R.id.plotRentType);
        passtime = (TextView) findViewById(R.id.passtime);
        zhifufangzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the response arrives, or after a failed or unparsable response,
                // lands here and only shows a toast.
                if (payFee == null) {
                    ToastUtil.shortshow(RentDetailActivity.this, "租金异常");
                } else {
                    Intent payIntent = new Intent(RentDetailActivity.this, RentPayActivity.class);
                    Bundle payBundel = new Bundle();
                    // Re-reads contractId from the launching intent and passes it on under "id",
                    // the key RentPayActivity reads with getInt; a missing contractId becomes 0.
                    payBundel.putInt("id", getIntent().getExtras().getInt("contractId"));
                    payIntent.putExtras(payBundel);
                    startActivity(payIntent);
                }
            }
        });

        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RentDetailActivity.this.onBackPressed();
            }
        });
        // Called last so every text view is already looked up before the asynchronous callback
        // writes to them.
        getData();
    }


    private void getData() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The contract id goes out as a decimal string, e.g. 42 becomes "42"; the activity has to
        // be started with extras, since getExtras() is dereferenced directly.
        map.put("id", getIntent().getExtras().getInt("contractId") + "");
        OkHttpClientManager.postAsyn(HttpUrl.ZUFANGXQ, map, new LoadResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only a response whose success flag is true fills the views; otherwise the
                    // server's message is shown. A missing key or malformed JSON throws into the
                    // catch below, leaving views already set unchanged and payFee possibly still
                    // null.
                    if (obj.getBoolean("success")) {
                        landlordName.setText((obj.getJSONObject("datas").getString("landlordName")));
                        landlordIdcard.setText((obj.getJSONObject("datas").getString("landlordIdcard")));
                        landlordPhone.setText((obj.getJSONObject("datas").getString("landlordPhone")));
                        plotName.setText((obj.getJSONObject("datas").getString("plotName")));
                        plotRent.setText((obj.getJSONObject("datas").getString("plotRent")));
                        // The rent text is kept as is; here only whether it is non-null matters,
                        // for the pay button.
                        payFee = (obj.getJSONObject("datas").getString("plotRent"));
                        // Each of the four codes picks a fixed label; any other code leaves
                        // plotRentType's text unchanged.
                        if (obj.getJSONObject("datas").getString("plotRentType").equals("191")) {
                            plotRentType.setText("付款方式 : 押一付一");
                        } else if (obj.getJSONObject("datas").getString("plotRentType").equals("192")) {
                            plotRentType.setText("付款方式 : 押一付三");
                        } else if (obj.getJSONObject("datas").getString("plotRentType").equals("193")) {
                            plotRentType.setText("付款方式 : 押一付六");
                        } else if (obj.getJSONObject("datas").getString("plotRentType").equals("194")) {
                            plotRentType.setText("付款方式 : 押一付十二");
                        }
                        if (obj.getJSONObject("datas").getString("signedStar") == null) {
                            passtime.setText("");
                        } else {
                            // signedStar is read as epoch seconds and scaled to milliseconds
                            // before formatting, e.g. 1000 becomes 1000000; non-numeric text
                            // throws NumberFormatException into the catch.
                            passtime.setText(TimeUtils.getDateTimeFromMillisecond(Long.parseLong(obj.getJSONObject("datas").getString("signedStar")) * 1000));

                        }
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
     * Turns an epoch-seconds string into text relative to now. Example: 90 seconds ago gives
     * elapsed 90000 ms, so mill 90, minute ceil(1500 / 1000.0) = 2, hour 1, day 1; the day and
     * hour tests fail, minute passes, and the result is "2分钟前". More than 3 days ago returns the
     * "yyyy-MM-dd HH:mm" form instead, with no suffix.
     */
    public static String getStandardDate(String timeStr) {
        StringBuffer sb = new StringBuffer();
        long t = Long.parseLong(timeStr);
        long tm = 1000 * t;
        long time = System.currentTimeMillis() - (t * 1000);
        // Integer division happens before ceil here, so seconds are truncated; the later units
        // divide by a float last and so round up, e.g. 61 seconds gives minute 2.
        long mill = (long) Math.ceil(time / 1000);//秒前
        long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
        long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
        long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前

        if (day > 3) {
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdformat.format(tm);
        } else if (day - 1 > 0) {
            sb.append(day + "天");
        } else if (hour - 1 > 0) {
            // Rounding up can push hour to 24 while day is still 1, e.g. 23.5 hours gives hour
            // ceil(23.5) = 24 and day 1, which is shown as one day.
            if (hour >= 24) {
                sb.append("1天");
            } else {
                sb.append(hour + "小时");
            }
        } else if (minute - 1 > 0) {
            // Minute can reach 60 by rounding up while hour is still 1, so that case is shown as
            // one hour.
            if (minute == 60) {
                sb.append("1小时");
            } else {
                sb.append(minute + "分钟");
            }
        } else if (mill - 1 > 0) {
            // Reached only when minute is at most 1, e.g. exactly 60000 ms gives mill 60 and
            // minute 1, shown as one minute.
            if (mill == 60) {
                sb.append("1分钟");
            } else {
                sb.append(mill + "秒");
            }
        } else {
            // Covers under 2 seconds elapsed and any future timestamp, where every unit is zero or
            // negative.
            sb.append("刚刚");
        }
        // The suffix 前 is added to every relative form except 刚刚; the absolute date form already
        // returned above.
        if (!sb.toString().equals("刚刚")) {
            sb.append("前");
        }
        return sb.toString();
    }


}
