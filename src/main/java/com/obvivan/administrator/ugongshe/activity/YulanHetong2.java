/*
 * Previews a contract in a WebView using values from the "bundle12" extra and lets the user
 * confirm it. The preview URL is built as slash-separated key/value pairs from chuzu, f_phone,
 * f_card, type, houseName, money and id. The confirm button sends the contract id, the token,
 * those personal values, the rent, a fixed rentUnit code and a payType code chosen from the
 * paytype text to the confirm endpoint. The server's message is toasted, and the screen closes on
 * success.
 */
package com.obvivan.administrator.ugongshe.activity;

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

import java.util.HashMap;

import org.json.JSONObject;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class YulanHetong2 extends AppCompatActivity{
    private RelativeLayout mBack;
    TextView queren;
    WebView webView;

    /**
     * Kept as a field, but it is only used within onCreate to build the preview URL.
     */
    StringBuffer stringBuffer1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hetongweb);
       queren=(TextView)findViewById(R.id.queren);
        mBack=(RelativeLayout)findViewById(R.id.back);
        webView=(WebView)findViewById(R.id.webview);

         stringBuffer1=new StringBuffer();

        // Requires a "bundle12" extra. A missing key inside it becomes the text "null" in the
        // path, for example /money/null.
        stringBuffer1.append("https://preview.example/index.php/Home/Preview/preview")
                .append("/")
                .append("chuzu")
                .append("/")
                .append(getIntent().getBundleExtra("bundle12").getString("chuzu"))
                .append("/")
                .append("f_phone")
                .append("/")
                .append(getIntent().getBundleExtra("bundle12").getString("f_phone"))
                .append("/")
                .append("f_card")
                .append("/")
                .append(getIntent().getBundleExtra("bundle12").getString("f_card"))
                .append("/")
                .append("type")
                .append("/")
                .append(getIntent().getBundleExtra("bundle12").getString("type"))
                .append("/")
                .append("houseName")
                .append("/")
                .append(getIntent().getBundleExtra("bundle12").getString("houseName"))
                .append("/")
                .append("money")
                .append("/")
                .append(getIntent().getBundleExtra("bundle12").getString("money"))
                .append("/")
                .append("id")
                .append("/")
                .append(getIntent().getBundleExtra("bundle12").getString("id"));

        webView.loadUrl(stringBuffer1.toString());
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
                HashMap<String, String> map = new HashMap<String, String>();
                // Each value is read again from the intent on every tap, so the request matches
                // the values used for the preview URL.
                map.put("contractId",getIntent().getBundleExtra("bundle12").getString("id"));
                map.put("token", preferences.getString("token",""));
                map.put("name",  getIntent().getBundleExtra("bundle12").getString("chuzu"));
                map.put("phone", getIntent().getBundleExtra("bundle12").getString("f_phone"));
                map.put("idcard", getIntent().getBundleExtra("bundle12").getString("f_card"));
                map.put("rent", getIntent().getBundleExtra("bundle12").getString("money"));
                // Fixed code sent for every request.
                map.put("rentUnit","198");
                // paytype must be present, because calling equals on a null value throws. The
                // three listed labels map in order to 191, 192 and 193, and any other text,
                // including an empty one, falls through to 194.
                if( getIntent().getBundleExtra("bundle12").getString("paytype").equals("押一付一")){
                    map.put("payType", "191");
                }else if( getIntent().getBundleExtra("bundle12").getString("paytype").equals("押一付三")){
                    map.put("payType", "192");
                }else if( getIntent().getBundleExtra("bundle12").getString("paytype").equals("押一付六")){
                    map.put("payType", "193");
                }else
                    map.put("payType", "194");
                OkHttpClientManager.postAsyn(HttpUrl.CONFIRM, map, new LoadResultCallback<String>(YulanHetong2.this) {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A missing "message" or "success" key throws and is caught below, so
                            // nothing is shown and the screen stays open.
                            String message=obj.getString("message");
                            Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                            boolean success = obj.getBoolean("success");
                            if (success) {
                                Toast.makeText(getApplicationContext(),  obj.getString("message"), Toast.LENGTH_SHORT).show();
                               // Closes only on a true success flag; on false the user stays on
                               // the preview and can confirm again.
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
        });
    }




}
