/*
 * Previews one contract by its contractId from the "bundle" extra in a WebView and lets the user
 * confirm it. Confirming posts only the contract id and the stored token to the confirm endpoint.
 * When fangke is "1", the R.id.view and R.id.relative views are hidden; any other value shows
 * them. The server's message is toasted, and the screen closes only when success is true.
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

public class YulanHetong3 extends AppCompatActivity {
    WebView webView;
    private RelativeLayout mBack;
    private String contractId;
    TextView queren;
    private View mView;
    private RelativeLayout mRelative;
    private String fangke;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hetongweb);
        // Requires a "bundle" extra; both values are read once here and reused by the URL and the
        // click handler.
        contractId = getIntent().getBundleExtra("bundle").getString("contractId");
        fangke = getIntent().getBundleExtra("bundle").getString("fangke");
        queren=(TextView)findViewById(R.id.queren);
        webView = (WebView) findViewById(R.id.webview);
        getSharedPreferences("userinfo", MODE_PRIVATE);

       mBack=(RelativeLayout)findViewById(R.id.back);
        // The preview page is addressed by id alone, so a null contractId ends the URL with
        // "null".
        webView.loadUrl("https://preview.example/index.php/Home/Preview/preview/id/" + contractId);
       mBack.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               onBackPressed();
           }
       });
        mView=findViewById(R.id.view);
        mRelative=(RelativeLayout)findViewById(R.id.relative);

        // fangke must be present, since equals on null throws. Only the exact text "1" hides the
        // two views; any other value leaves them visible.
        if(fangke.equals("1")){
            mView.setVisibility(View.GONE);
            mRelative.setVisibility(View.GONE);
        }else{
            mView.setVisibility(View.VISIBLE);
            mRelative.setVisibility(View.VISIBLE);
        }

        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
                HashMap<String, String> map = new HashMap<String, String>();
                // Uses the contractId captured in onCreate, so every tap confirms the same
                // contract.
                map.put("contractId",contractId);
                map.put("token", preferences.getString("token",""));
                OkHttpClientManager.postAsyn(HttpUrl.CONFIRM, map, new LoadResultCallback<String>(YulanHetong3.this) {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A missing "success" or "message" key throws into the catch block, so
                            // no toast appears and the screen stays open.
                            boolean success = obj.getBoolean("success");
                            if (success) {
                                Toast.makeText(YulanHetong3.this,  obj.getString("message"), Toast.LENGTH_SHORT).show();
                               // Closes only after a successful confirm; on failure the message is
                               // shown and the user can retry.
                               finish();
                            } else {
                                Toast.makeText(YulanHetong3.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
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
