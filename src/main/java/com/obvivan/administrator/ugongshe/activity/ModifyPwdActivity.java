/*
 * Sets a new login password for a phone number handed over by the starting screen, with links to
 * the login and registration screens. onCreate finds the views, masks both password fields and
 * attaches three click listeners. The ok image checks that the first field is not empty and that
 * both entries match. commitmodify then posts the phone and the new password. A success reply
 * opens LoginActivity and closes this screen, and either kind of reply shows the server's message.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;

import java.util.HashMap;

import org.json.JSONObject;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

/**
 * Views are found with findViewById in onCreate and read later by the listeners.
 */
public class ModifyPwdActivity extends AppCompatActivity {

    EditText newpwd, confirmnewpwd;
    ImageView ok;
    TextView login, regist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modifypwd);

        newpwd = (EditText) findViewById(R.id.newpwd);
        // Shows the typed characters as dots; the confirm field gets the same treatment below.
        newpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        login = (TextView) findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(ModifyPwdActivity.this,
                        LoginActivity.class);
                // Login opens on top of this screen without finishing it, so back returns here;
                // registration below works the same way.
                startActivity(it);
            }
        });
        regist = (TextView) findViewById(R.id.regist);
        regist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(ModifyPwdActivity.this,
                        RegisetActivity.class);
                startActivity(it);
            }
        });
        confirmnewpwd = (EditText) findViewById(R.id.confirmnewpwd);
        confirmnewpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ok = (ImageView) findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only an exactly empty string is rejected, because nothing is trimmed, so a
                // single space passes this test.
                if (newpwd.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入密码！", Toast.LENGTH_SHORT)
                            .show();
                } else if (!newpwd.getText().toString()
                        .equals(confirmnewpwd.getText().toString())) {
                    // For example, 'abc123' against 'abc124' shows the mismatch toast and sends
                    // nothing.
                    Toast.makeText(getApplicationContext(), "两次密码不一致！", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    commitmodify();
                }

            }
        });

    }

    private void commitmodify() {

        HashMap<String, String> params = new HashMap<String, String>();
        // The phone is read from the bundle stored under 'bundleforgetpwd' in the starting intent,
        // so the caller must put that bundle, holding a phone entry, into the intent.
        params.put("phone", getIntent().getBundleExtra("bundleforgetpwd")
                .getString("phone"));
        params.put("pwd", newpwd.getText().toString());

        OkHttpClientManager.postAsyn(HttpUrl.MODIFYPWD, params, //
                new LoadResultCallback<String>(getApplicationContext()) {

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        Log.e("LOG11", response.toString());
                        JSONObject obj;
                        try {
                            obj = new JSONObject(response);
                            if (obj.getBoolean("success")) {
                                Toast.makeText(getApplicationContext(),
                                        obj.getString("message"), Toast.LENGTH_SHORT).show();
                                Intent i = new Intent();
                                i.setClass(ModifyPwdActivity.this,
                                        LoginActivity.class);
                                startActivity(i);
                                // Finishing after startActivity removes this screen, so back from
                                // login does not return to it.
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // A reply that is not JSON, or that lacks success or message, ends
                            // here with only a stack trace and no toast.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        // After the base handling, the failed request and the exception are only
                        // logged.
                        super.onError(request, e);
                        Log.e("LOG", "" + request.toString());
                        Log.e("LOG", "=====" + e.toString());
                    }
                });

    }

}
