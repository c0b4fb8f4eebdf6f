/*
 * Third step of a listing form: it shows the contact name and phone stored in the "userinfo"
 * preferences. On submit it posts them to HttpUrl.RE3, together with pid, ids and images from the
 * launching intent's "bundle" extra and the stored token. On success it opens MyRentHouseActivity
 * with type "1", posts a FaBuFangYuanEntity on the default EventBus and finishes. On failure it
 * only toasts the server message.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.FaBuFangYuanEntity;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class FaBuFangYuanActivity3 extends AppCompatActivity {
    TextView name;
    TextView phone;
    TextView tijiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_house3);

        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        tijiao = (TextView) findViewById(R.id.tijiao);
        // The second argument of getString is the text shown when no value has been stored under
        // that key.
        SharedPreferences user = getSharedPreferences("userinfo", MODE_PRIVATE);
        name.setText(user.getString("name", "暂无"));
        phone.setText(user.getString("phone", "暂无"));

        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects the POST parameters for the submit request.
                final HashMap<String, String> map = new HashMap<String, String>();
                // Checks run name first, then phone; the first empty field toasts and returns, so
                // one tap shows at most one message and sends no request.
                if (TextUtils.isEmpty(name.getText())) {
                    ToastUtil.shortshow(FaBuFangYuanActivity3.this, "请输入联系人姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone.getText())) {
                    ToastUtil.shortshow(FaBuFangYuanActivity3.this, "请输入联系人电话");
                    return;
                }

                // Preferences are read again at click time, so the token sent is whatever is
                // stored when the user taps submit.
                SharedPreferences user = getSharedPreferences("userinfo", MODE_PRIVATE);
                // The launching intent must carry a "bundle" extra holding pid, ids and images;
                // the extra is fetched again for each key.
                map.put("pid", getIntent().getBundleExtra("bundle").getString("pid"));
                map.put("ids", getIntent().getBundleExtra("bundle").getString("ids"));
                map.put("images", getIntent().getBundleExtra("bundle").getString("images"));
                // With no stored token the empty string is sent as the token parameter.
                map.put("token", user.getString("token", ""));
                map.put("name", name.getText().toString().trim());
                map.put("phone", phone.getText().toString().trim());
                OkHttpClientManager.postAsyn(HttpUrl.RE3, map, new LoadResultCallback<String>(FaBuFangYuanActivity3.this) {
                    @Override
                    public void onResponse(String result) {
                        // The base callback's handling runs before this screen parses the body.
                        super.onResponse(result);
                        try {
                            // The body must be JSON with a boolean "success" and a string
                            // "message"; a parse failure or missing key lands in the catch below,
                            // which only prints the trace, so the screen stays open with no toast.
                            final JSONObject obj = new JSONObject(result);
                            if (obj.getBoolean("success")) {
                                Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                intent.setClass(FaBuFangYuanActivity3.this, MyRentHouseActivity.class);
                                // MyRentHouseActivity receives "1" under the "type" key.
                                intent.putExtra("type", "1");
                                startActivity(intent);
                                // Posted with no tag, right after the next screen is started and
                                // before this one finishes.
                                EventBus.getDefault().post(new FaBuFangYuanEntity());
                                // Finishing removes this form from the back stack, so Back from
                                // the opened screen does not return to it.
                                FaBuFangYuanActivity3.this.finish();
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
        // The back button only delegates to the default back behaviour.
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Declared after onCreate but assigned there, after the submit listener is set.
     */
    RelativeLayout back;

}
