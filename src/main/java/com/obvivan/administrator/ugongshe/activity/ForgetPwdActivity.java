/*
 * Runs the shared phone-and-SMS-code flow with type "2" and the next button as submit, then hands
 * the verified phone to the password screen.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obvivan.administrator.ugongshe.R;

/**
 * 忘记密码：手机号 + 短信验证码(type=2)，验证通过后去设置新密码
 */
public class ForgetPwdActivity extends SmsCodeActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected String getSmsType() {
        return "2";
    }

    @Override
    protected int getSubmitId() {
        return R.id.next;
    }

    @Override
    protected void onCodeValid() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // codePhone is the number the code was sent to, which checkData has already required to
        // equal the typed number.
        bundle.putString("phone", codePhone);
        intent.putExtra("bundleforgetpwd", bundle);
        intent.setClass(ForgetPwdActivity.this, ModifyPwdActivity.class);
        startActivity(intent);
        finish();
    }
}
