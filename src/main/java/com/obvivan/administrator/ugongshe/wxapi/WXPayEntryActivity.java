/*
 * Receives the payment result that WeChat sends back. On creation it checks that WeChat is
 * installed and supports the API, then passes the launching intent to the API handle, which calls
 * onResp with an error code. onResp maps each code to a toast and log line and then finishes.
 * onNewIntent repeats the handling for an instance that is already running.
 */
package com.obvivan.administrator.ugongshe.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvivan.administrator.ugongshe.utils.LogUtil;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Created in onCreate and reused by onNewIntent.
	 */
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        
        // The intent is handed over only when check passes.
        if(check()){
            boolean b = api.handleIntent(getIntent(), this);
            // False means the handle did not accept the intent as a WeChat response.
            if (!b){
                LogUtil.e(this, "参数不合法,支付失败");
                ToastUtil.shortshow(this, "参数不合法,支付失败");
                finish();
            }
        }
        
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see this result.
		setIntent(intent);
        api.handleIntent(intent, this);
	}


	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        // Only 0 counts as success and -2 as user cancel; -1, -3, -4, -5 and any other code show
        // the same retry toast and differ only in the logged text.
        switch (resp.errCode) {
            case 0:
                ToastUtil.shortshow(this, "支付成功");
                LogUtil.e("微信支付成功");
                break;
            case -1:
                ToastUtil.shortshow(this, "支付失败,请重试");
                LogUtil.e("微信支付失败,一般错误=" + resp.errCode + "=" + resp.errStr);
                break;
            case -2:
                ToastUtil.shortshow(this, "用户取消");
                LogUtil.e("微信用户取消" + resp.errStr);
                break;
            case -3:
                ToastUtil.shortshow(this, "支付失败,请重试");
                LogUtil.e("微信发送失败" + resp.errStr);
                break;
            case -4:
                ToastUtil.shortshow(this, "支付失败,请重试");
                LogUtil.e("微信认证被否决" + resp.errStr);
                break;
            case -5:
                ToastUtil.shortshow(this, "支付失败,请重试");
                LogUtil.e("微信不支持的错误=" + resp.errStr);
                break;
            default:
                ToastUtil.shortshow(this, "支付失败,请重试");
                LogUtil.e("微信支付失败,错误=" + resp.errCode + "=" + resp.errStr);
                break;
        }
		// Runs after every branch, so the activity never stays open once a response is handled.
		finish();
	}
	
	 /**
     * 检测微信时候安装或支持API
     * @return
     */
    private boolean check() {
        // Stays false unless WeChat is installed and supports the API; each failing case shows its
        // own long toast.
        boolean isPaySupported = false;
        if (!api.isWXAppInstalled()) {
            ToastUtil.longshow(this, "请先安装微信");
        } else if(!api.isWXAppSupportAPI()){
            ToastUtil.longshow(this, "请升级微信到最新版本");
        }else{
            isPaySupported = true;
        }

        return isPaySupported;
    }
}
