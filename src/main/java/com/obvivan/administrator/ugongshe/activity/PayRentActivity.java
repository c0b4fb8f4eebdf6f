/*
 * Shows the amounts for one rent contract and submits its payment. onCreate reads contractId from
 * the "bundle8" bundle extra and calls getInfo, which fills rent, pay and money1 from the server.
 * Tapping zhifu disables it and calls zhifupay, which posts the token, contractId and the text
 * currently in money1. Success closes the screen, while a failure message, bad JSON or a network
 * error re-enables zhifu for another attempt.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;

import java.util.HashMap;

import org.json.JSONObject;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class PayRentActivity extends AppCompatActivity {

    TextView zhifu;
    TextView pay;
    TextView rent;
    TextView money1;
    /**
     * Read once in onCreate and sent with both the info request and the payment request.
     */
    String contractId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payrent);
        money1 = (TextView) findViewById(R.id.money1);
        zhifu = (TextView) findViewById(R.id.zhifu);
        pay= (TextView) findViewById(R.id.pay);
        rent= (TextView) findViewById(R.id.rent);
        // getBundleExtra returns null when the extra is absent, so callers must supply a "bundle8"
        // bundle holding "contractId".
        contractId = getIntent().getBundleExtra("bundle8").getString("contractId");
        getInfo();
        zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so repeated taps cannot send several payments; each
                // failure path in zhifupay enables it again.
                zhifu.setEnabled(false);
                zhifupay();
            }
        });

    }



    private void zhifupay() {
        HashMap<String, String> map = new HashMap<>();
        SharedPreferences city = getSharedPreferences("city", MODE_PRIVATE);
        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        map.put("token", userinfo.getString("token", ""));
        map.put("contractId", contractId);
        // The amount is whatever money1 displays: the server value after getInfo succeeds,
        // otherwise the layout's own text.
        map.put("money", money1.getText().toString());
        OkHttpClientManager.postAsyn(HttpUrl.XHIFU, map, new LoadResultCallback<String>(PayRentActivity.this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                Log.e("LOG112",response.toString());
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("success")) {
                        Toast.makeText(getApplicationContext(),obj.getString("message"),Toast.LENGTH_SHORT).show();
                        // A successful payment ends the screen, so zhifu is never re-enabled on
                        // this path.
                        finish();
                    }else {
                        zhifu.setEnabled(true);
                        Toast.makeText(getApplicationContext(),obj.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing field also re-enables the button so the user can
                    // retry.
                    zhifu.setEnabled(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                zhifu.setEnabled(true);
                Log.e("LOG",""+request.toString());
                Log.e("LOG","====="+e.toString());
            }
        });
    }

    private void getInfo() {
        HashMap<String, String> map = new HashMap<>();
        SharedPreferences city = getSharedPreferences("city", MODE_PRIVATE);
        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        map.put("token", userinfo.getString("token", ""));
        map.put("contractId", contractId);
        OkHttpClientManager.postAsyn(HttpUrl.ZHIFUYEMIAN, map, new LoadResultCallback<String>(PayRentActivity.this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                Log.e("LOG112",response.toString());
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("success")) {
                        // Each key must be present; a missing one throws, so fields set before it
                        // keep their new text and later ones stay as in the layout.
                        rent.setText(obj.getString("rent"));
                        pay.setText(obj.getString("pay"));
                        money1.setText(obj.getString("money"));
                        Toast.makeText(getApplicationContext(),obj.getString("message"),Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getApplicationContext(),obj.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // A network failure leaves the fields as laid out, and zhifu stays enabled.
                super.onError(request, e);
                Log.e("LOG",""+request.toString());
                Log.e("LOG","====="+e.toString());
            }
        });
    }

}
