/*
 * Collects the tenant's name, ID number, phone and lease start and end dates for a signing
 * request, checks them and opens the contract preview YulanHetong with them in a "bundle1" extra.
 * The fields start from the "userinfo" preferences and the dates from today and one year later,
 * and each date label opens a picker seeded from its own text. The page stays open behind the
 * preview and closes when a Wodehetong_destory_bean event arrives on the bus.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.javabin.Wodehetong_destory_bean;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 租客签约申请：填写承租人信息和租期，预览合同(YulanHetong)后提交
 */
public class QianyueActivity extends AppCompatActivity {
    EditText name, idcard, phone;
    TextView rdate, chudate, yulan;
    SharedPreferences user;
    private RelativeLayout mBack;
    /**
     * One yyyy-MM-dd format for showing, parsing and comparing the dates; because it is
     * zero-padded, its text order is date order.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qianyue);
        EventBus.getDefault().register(this);
        user = getSharedPreferences("userinfo", MODE_PRIVATE);
        name = (EditText) findViewById(R.id.name);
        // Each field starts with the saved value, or empty when none is saved, and stays editable.
        name.setText(user.getString("name", ""));
        idcard = (EditText) findViewById(R.id.idcard);
        idcard.setText(user.getString("idcard", ""));
        phone = (EditText) findViewById(R.id.phone);
        phone.setText(user.getString("phone", ""));
        rdate = (TextView) findViewById(R.id.rdate);
        chudate = (TextView) findViewById(R.id.chudate);
        Calendar calendar = Calendar.getInstance();
        rdate.setText(sdf.format(calendar.getTime()));
        // The default end is exactly one calendar year after today's start.
        calendar.add(Calendar.YEAR, 1);
        chudate.setText(sdf.format(calendar.getTime()));
        rdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(rdate);
            }
        });
        chudate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(chudate);
            }
        });
        yulan = (TextView) findViewById(R.id.yulan);
        yulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yulan1();
            }
        });
        mBack = (RelativeLayout) findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void selectDate(final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The picker opens on the label's current date; if that text cannot be parsed, it
            // opens on today.
            calendar.setTime(sdf.parse(textView.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                // DatePicker months are zero-based like Calendar's, so year, month and day go
                // straight into set; the time of day left in c is dropped by the format.
                c.set(year, month, dayOfMonth);
                textView.setText(sdf.format(c.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void yulan1() {
        // Checks run in order and stop at the first empty trimmed field, so only one toast is
        // shown.
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(idcard.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), "请输入身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Plain string comparison works because both labels use the padded format; an end date
        // equal to or before the start is refused.
        if (rdate.getText().toString().compareTo(chudate.getText().toString()) >= 0) {
            Toast.makeText(getApplicationContext(), "退租日期需晚于起租日期", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("chengzu", name.getText().toString().trim());
        bundle.putString("phone", phone.getText().toString().trim());
        bundle.putString("card", idcard.getText().toString().trim());
        bundle.putString("type", "1");
        bundle.putString("rdate", rdate.getText().toString());
        bundle.putString("chudate", chudate.getText().toString());
        // houseId is the int "id" from the "bundledetail2" extra, passed on as a string.
        bundle.putString("houseId", String.valueOf(getIntent().getBundleExtra("bundledetail2").getInt("id")));
        intent.putExtra("bundle1", bundle);
        intent.setClass(QianyueActivity.this, YulanHetong.class);
        startActivity(intent);
    }

    // 申请提交成功后(YulanHetong)一并关闭
    @Subscriber
    private void destory(Wodehetong_destory_bean m) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering to this page once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
