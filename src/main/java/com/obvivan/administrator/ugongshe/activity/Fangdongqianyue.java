/*
 * Landlord signing form: it prefills name, ID card number and phone from the "userinfo"
 * preferences and lets the user pick a payment plan in a PickerView. Tapping preview validates
 * four fields and posts them, with house details from the "bundle11" extra, to HttpUrl.HTYY. When
 * the response arrives it opens YulanHetong2 with a "bundle12" extra. That extra carries the same
 * values plus startTime, endTime, the chosen plan and id. paytype3 is the state shared between the
 * picker listener and that response callback. The launching intent must hold "bundle11" with
 * houseName1, houseName2, id, startTime and endTime.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.view.MyLinelayout;
import com.obvivan.administrator.ugongshe.view.PickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class Fangdongqianyue extends AppCompatActivity {

    PickerView chu, nian, yue, ri, shi, wei, ting, pay;
    EditText name, idcard, phone, zujing;
    TextView yulan;
    SharedPreferences user;
    MyLinelayout myLinelayout1, myLinelayout2, myLinelayout3, myLinelayout4;
    ScrollView scrollView;
    private RelativeLayout mBack;
    /**
     * Payment plan forwarded to the preview; it starts as the third entry of the picker list and
     * changes only when the picker reports a selection, so an untouched picker forwards this
     * initial value.
     */
    String paytype3 = "押一付六";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fangdongqianyue);
        // Kept as a field; the stored values prefill the three identity fields below and may be
        // edited before preview.
        user = getSharedPreferences("userinfo", MODE_PRIVATE);
        zujing = (EditText) findViewById(R.id.zujing);
        name = (EditText) findViewById(R.id.name);
        name.setText(user.getString("name", ""));
        idcard = (EditText) findViewById(R.id.idcard);
        idcard.setText(user.getString("idcard", ""));
        phone = (EditText) findViewById(R.id.phone);
        phone.setText(user.getString("phone", ""));
        yulan = (TextView) findViewById(R.id.yulan);
        mBack = (RelativeLayout) findViewById(R.id.back);
        List<String> pay2 = new ArrayList<>();
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        myLinelayout4 = (MyLinelayout) findViewById(R.id.myLinelayout4);
        // Hands the enclosing ScrollView to myLinelayout4 before the picker inside it is used.
        myLinelayout4.setParentScrollView(scrollView);
        pay = (PickerView) findViewById(R.id.pay);
        // Entries are added in display order for the picker: one, three, six and twelve payment
        // periods.
        pay2.add("押一付一");
        pay2.add("押一付三");
        pay2.add("押一付六");
        pay2.add("押一付十二");
        pay.setData(pay2);
        pay.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The picker reports the selected text itself, which becomes the payment plan
                // string forwarded later.
                paytype3 = text;
            }
        });

        yulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yulan1();

            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Validates the form, posts the contract preview request, and opens the preview screen once a
     * response arrives.
     */
    private void yulan1() {
        // Order is name, ID card, phone, rent; the first empty field toasts and returns without a
        // request.
        if (TextUtils.isEmpty(name.getText())) {
            Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(idcard.getText())) {
            Toast.makeText(getApplicationContext(), "请输入身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone.getText())) {
            Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(zujing.getText())) {
            Toast.makeText(getApplicationContext(), "请输入租金", Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("chuzu", name.getText().toString().trim());
        map.put("f_phone", phone.getText().toString().trim());
        map.put("f_card", idcard.getText().toString().trim());
        // Type "2" is sent in the request and repeated in the forwarded bundle.
        map.put("type", "2");
        StringBuffer stringBuffer = new StringBuffer();
        // houseName joins houseName1 and houseName2 with one space, e.g. "Block A" and "Room 301"
        // give "Block A Room 301"; a missing key appends the text "null", as StringBuffer does for
        // a null String.
        stringBuffer.append(getIntent().getBundleExtra("bundle11").getString("houseName1")).append(" ").append(getIntent().getBundleExtra("bundle11").getString("houseName2"));
        map.put("houseName", stringBuffer.toString());
        map.put("money", zujing.getText().toString().trim());
        map.put("id", getIntent().getBundleExtra("bundle11").getString("id"));
        // This callback is built with the application context rather than the activity.
        OkHttpClientManager.postAsyn(HttpUrl.HTYY, map, new LoadResultCallback<String>(getApplicationContext()) {
            @Override
            public void onResponse(String result) {
                // The body is not inspected here; every onResponse leads to the preview screen.
                super.onResponse(result);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Field values are read again at response time, so edits made between the tap and
                // the response are what the preview receives.
                bundle.putString("chuzu", name.getText().toString().trim());
                bundle.putString("f_phone", phone.getText().toString().trim());
                bundle.putString("f_card", idcard.getText().toString().trim());
                bundle.putString("type", "2");
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(getIntent().getBundleExtra("bundle11").getString("houseName1")).append(" ").append(getIntent().getBundleExtra("bundle11").getString("houseName2"));
                bundle.putString("houseName", stringBuffer.toString());

                // startTime and endTime are only forwarded to the preview; they are not part of
                // the request.
                bundle.putString("startTime", getIntent().getBundleExtra("bundle11").getString("startTime"));
                bundle.putString("endTime", getIntent().getBundleExtra("bundle11").getString("endTime"));
                bundle.putString("money", zujing.getText().toString().trim());
                // Uses paytype3 as it stands when the response arrives.
                bundle.putString("paytype", paytype3);
                bundle.putString("id", getIntent().getBundleExtra("bundle11").getString("id"));
                intent.putExtra("bundle12", bundle);
                intent.setClass(Fangdongqianyue.this, YulanHetong2.class);
                startActivity(intent);

            }

            @Override
            public void onError(Request request, Exception e) {
                // Only the base error handling runs; the user stays on the form and can tap
                // preview again.
                super.onError(request, e);
            }
        });
    }

}
