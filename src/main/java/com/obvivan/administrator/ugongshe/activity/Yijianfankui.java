/*
 * Collects a feedback text and an email address from two input fields and checks that both are
 * non-blank. It then posts them with the stored login token to the feedback endpoint. The server's
 * message is shown as a toast either way, and the screen closes only when the response's success
 * flag is true.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class Yijianfankui extends AppCompatActivity {
   private RelativeLayout mBack;
    /**
     * yijian holds the feedback text and youxiang the email; both are read again on each tap of
     * tijiao.
     */
    EditText yijian,youxiang;
    TextView tijiao;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yijianfankui);
        mBack=(RelativeLayout)findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        yijian=(EditText)findViewById(R.id.yijian);
        youxiang=(EditText)findViewById(R.id.youxiang);
        tijiao=(TextView)findViewById(R.id.tijiao);
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(yijian.getText().toString().trim())){
                    Toast.makeText(Yijianfankui.this,"请输入意见",Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.isEmpty(youxiang.getText().toString().trim())){
                    Toast.makeText(Yijianfankui.this,"请输入邮箱",Toast.LENGTH_SHORT).show();
                }else {
                    tijiao(yijian.getText().toString(),youxiang.getText().toString());
                }
            }
        });
    }

    /**
     * Sends nei as "content" and email as "email", together with the token. The request runs
     * asynchronously, so the result only arrives in the callback below.
     */
    private void tijiao(String nei,String email) {
        HashMap<String, String> map=new HashMap<>();
        // Falls back to an empty token when nothing is stored under "token", and the request is
        // still sent.
        String token = getSharedPreferences("userinfo", MODE_PRIVATE).getString("token","");
        map.put("token",token);
        map.put("content",nei);
        map.put("email",email);
        OkHttpClientManager.postAsyn(HttpUrl.YIJIANFANGKUI, map, new LoadResultCallback<String>(Yijianfankui.this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject obj=new JSONObject(response);
                    // Shown before success is read, so the message appears for both outcomes. A
                    // missing "message" or "success" key throws, lands in the catch block and
                    // leaves the screen open.
                    ToastUtil.shortshow(Yijianfankui.this,obj.getString("message"));
                    boolean success=obj.getBoolean("success");
                    if(success){
                        // Only a true success flag closes the screen; on false the user stays and
                        // can edit and resend.
                        finish();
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
