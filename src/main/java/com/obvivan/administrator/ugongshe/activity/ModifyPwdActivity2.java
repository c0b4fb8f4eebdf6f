/*
 * Changes the signed-in user's login password after asking for the old password and the new one
 * twice. onCreate finds the three fields and the buttons and wires back and backuser to
 * onBackPressed. init then masks the fields and reads the phone from the userinfo preferences. The
 * confirm button trims all three entries into s1 to s3 and calls tijiao only when the two new
 * entries match. tijiao posts the phone, old and new password, and it finishes the screen when the
 * server reports success.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;

import java.util.HashMap;

import org.json.JSONObject;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class ModifyPwdActivity2 extends AppCompatActivity {
    // 仅仅修改密码，无其他
    ImageButton back;
    Button queren;
    TextView tx1;
    EditText ed1, ed2, ed3;
    /**
     * Trimmed snapshots of the three fields, taken at each confirm click; tijiao reads these
     * rather than the views.
     */
    String s1, s2, s3;
    /**
     * phone is filled by init from preferences and sent with each request.
     */
    String phone, id;
    LinearLayout backuser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepwd);
        ed1 = (EditText) findViewById(R.id.jiumima);
        ed2 = (EditText) findViewById(R.id.xinmima);
        ed3 = (EditText) findViewById(R.id.querenxinmima);
        queren = (Button) findViewById(R.id.queren);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        backuser = (LinearLayout) findViewById(R.id.backuser);
        backuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs before the confirm listener is attached, so phone is already set by the time tijiao
        // can run.
        init();

        queren.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                s1 = ed1.getText().toString().trim();
                s2 = ed2.getText().toString().trim();
                s3 = ed3.getText().toString().trim();
                // Only equality is checked, so empty entries still reach tijiao; for example, all
                // three blank passes because '' equals ''.
                if (!s2.equals(s3)) {
                    Toast.makeText(getApplicationContext(), "两次输入密码不一致",
                            Toast.LENGTH_SHORT).show();
                } else {
                    tijiao();
                }
            }
        });
    }

    private void tijiao() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("oldPwd", s1);
        params.put("newPwd", s2);
        OkHttpClientManager.postAsyn(HttpUrl.UPDATEPWD, params, new LoadResultCallback<String>(getApplicationContext()) {

            @Override
            public void onResponse(String response) {
                JSONObject obj;
                try {
                    obj = new JSONObject(response);
                    // Both branches toast the server message; only success closes the screen.
                    if (obj.getBoolean("success")) {
                        Toast.makeText(ModifyPwdActivity2.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ModifyPwdActivity2.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed, or that is missing success or message, is
                    // caught here with no feedback to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                super.onError(request, e);
            }
        });
    }

    public void init() {
        ed1.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        ed2.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        ed3.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        SharedPreferences sp = getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        // Falls back to an empty string, not null, when no phone was saved, and the request then
        // carries that empty phone.
        phone = sp.getString("phone", "");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

}
