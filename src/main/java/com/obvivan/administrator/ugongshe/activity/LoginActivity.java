/*
 * Signs the user in with phone number and password and caches the returned profile locally.
 * onCreate wires links to registration and password recovery, plus a login button that only calls
 * login() when both fields are filled. login() posts the phone, password and push registration id.
 * When the reply's success flag is set, it copies the user record into the "userinfo"
 * SharedPreferences file, marks isLogin and replaces itself with MainActivity. The
 * withdrawal-password screen later reads phone and token from that same file and writes
 * withdrawPwd to it.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.MainActivity;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.loginbbin;

import java.util.HashMap;

import org.json.JSONObject;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class LoginActivity extends AppCompatActivity {
    TextView dianjilogin;
    EditText phone, pwd;
    TextView regist;
    TextView forgetpwd;
    String registrationId;
    String DEVICE_ID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Registration id of this install with the JPush service. It is read once here and sent as
        // registrationID with the login request.
        registrationId = JPushInterface.getRegistrationID(LoginActivity.this);
        dianjilogin = (TextView) findViewById(R.id.dianjilogin);
        phone = (EditText) findViewById(R.id.phone);
        pwd = (EditText) findViewById(R.id.pwd);
        pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//转成圆圈密码
        regist = (TextView) findViewById(R.id.regist);
        regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, RegisetActivity.class);
                startActivity(intent);
            }
        });
        forgetpwd= (TextView) findViewById(R.id.forgetpwd);
        forgetpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, ForgetPwdActivity.class);
                startActivity(intent);
            }
        });
        dianjilogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order, so with both fields empty only the phone prompt
                // appears. Text is compared untrimmed, so a field containing only spaces passes.
                if (phone.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入手机号！", Toast.LENGTH_SHORT).show();
                } else if (pwd.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入密码！", Toast.LENGTH_SHORT).show();
                } else {
                    login();
                }
            }
        });

    }

    private void login() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone.getText().toString());
        map.put("pwd", pwd.getText().toString());
        map.put("registrationID", registrationId);
        // Asynchronous post that delivers the raw body string to onResponse. The body is parsed
        // twice below: as a JSONObject for the success flag and message, and through Gson into
        // loginbbin for the profile fields.
        OkHttpClientManager.postAsyn(HttpUrl.LOGIN, map, new LoadResultCallback<String>(getApplicationContext()) {
            @Override
            public void onResponse(String s) {
                super.onResponse(s);
                // commit() comes last, so any exception in this block, such as a missing "success"
                // key or absent datas object, is only printed. In that case nothing is saved and
                // the user stays on this screen.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("success")) {
                        loginbbin bin = new Gson().fromJson(s, loginbbin.class);
                        Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("token", bin.getToken());
                        editor.putInt("id", bin.getDatas().getId());
                        editor.putString("user", bin.getDatas().getUser());
                        // The display name falls back to the phone number when the server sends a
                        // blank name.
                        if (TextUtils.isEmpty(bin.getDatas().getName())) {
                            editor.putString("name", bin.getDatas().getPhone());
                        } else {
                            editor.putString("name", bin.getDatas().getName());
                        }
                        // Sex and age are boxed values on the bean, and a null becomes 0 because
                        // putInt cannot store null.
                        if (bin.getDatas().getSex() == null) {
                            editor.putInt("sex", 0);
                        } else {
                            editor.putInt("sex", bin.getDatas().getSex());
                        }
                        if (TextUtils.isEmpty(bin.getDatas().withdrawPwd)) {
                            // putString with a null value removes the key, so a blank withdrawal
                            // password leaves no withdrawPwd entry at all.
                            // ModifyPasswordByMessageActivity stores "1" under this key after one
                            // is set.
                            editor.putString("withdrawPwd", null);
                        } else {
                            editor.putString("withdrawPwd", bin.getDatas().withdrawPwd);
                        }
                        if (TextUtils.isEmpty(bin.getDatas().getFace())) {
                            // Face and idcard are stored as "" rather than dropped, so readers get
                            // an empty string back instead of their default.
                            editor.putString("face", "");
                        } else {
                            editor.putString("face", bin.getDatas().getFace());
                        }

                        editor.putString("pwd", bin.getDatas().getPwd());
                        if (TextUtils.isEmpty(bin.getDatas().getIdcard())) {
                            editor.putString("idcard", "");
                        } else {
                            editor.putString("idcard", bin.getDatas().getIdcard());
                        }
                        if (TextUtils.isEmpty("" + bin.getDatas().getCityId())) {
                            editor.putString("cityId", "");
                        } else {
                            editor.putString("cityId", "" + bin.getDatas().getCityId());
                        }
                        editor.putString("phone", bin.getDatas().getPhone());
                        editor.putString("tokenid", bin.getDatas().getTokenid());
                        editor.putString("signtime", bin.getDatas().getSigntime());
                        editor.putInt("status", bin.getDatas().getStatus());
                        editor.putInt("type", bin.getDatas().getType());
                        editor.putString("registrationId", bin.getDatas().getRegistrationId());
                        if (bin.getDatas().getAge() == null) {
                            editor.putInt("age", 0);
                        } else {
                            editor.putInt("age", bin.getDatas().getAge());
                        }
                        // Stored as the string "true", not a boolean, so readers must use
                        // getString for this key.
                        editor.putString("isLogin","true");
                        // commit() writes synchronously, so the whole profile is persisted before
                        // MainActivity is started.
                        editor.commit();
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes the login screen from the back stack, so Back from
                        // MainActivity does not return here.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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
}
