/*
 * Lets the user cancel a service order by typing a reason and posting it with the saved token; the
 * page closes only when the server reports success.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.http.HttpUrl;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 取消服务订单（我的服务列表返回时会重新加载）
 */
public class CancelServerActivity extends AppCompatActivity {
    private RelativeLayout mBack;
    EditText reason;
    TextView tijiao;
    /**
     * Service order id read from the "bundle" extra in onCreate and sent as serviceApplyId.
     */
    String serviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_server);
        serviceId = getIntent().getBundleExtra("bundle").getString("serviceId");
        mBack = (RelativeLayout) findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        reason = (EditText) findViewById(R.id.cancel_reason);
        tijiao = (TextView) findViewById(R.id.tijiao);
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is trimmed first, so input made only of spaces is refused with a
                // toast and nothing is sent.
                if (TextUtils.isEmpty(reason.getText().toString().trim())) {
                    ToastUtil.shortshow(CancelServerActivity.this, "请输入取消原因");
                } else {
                    cancel(reason.getText().toString().trim());
                }
            }
        });
    }

    private void cancel(String content) {
        // Sends the token from the "userinfo" preferences, or an empty string when none is stored.
        SharedPreferences user = getSharedPreferences("userinfo", MODE_PRIVATE);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", user.getString("token", ""));
        map.put("serviceApplyId", serviceId);
        map.put("reason", content);
        OkHttpClientManager.postAsyn(HttpUrl.FUWUQUXIAO, map, new LoadResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // The server's message is shown whether or not the request succeeded, so a
                    // refusal is explained to the user.
                    ToastUtil.shortshow(CancelServerActivity.this, obj.getString("message"));
                    // On failure the page stays open with the reason still typed, so the user can
                    // retry.
                    if (obj.getBoolean("success")) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
