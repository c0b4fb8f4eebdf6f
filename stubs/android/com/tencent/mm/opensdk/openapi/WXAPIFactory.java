// Stand-in for WeChat Pay (com.tencent.mm.opensdk.openapi.WXAPIFactory and the IWXAPI it makes), billing:
// it never completes a payment. WeChat counts as installed and supporting the API. sendReq(PayReq) with
// every field filled answers UNPAID: it starts <package of the creating Context>.wxapi.WXPayEntryActivity
// with a "user cancelled" response (errCode -2) in the intent; handleIntent there hands it to onResp.
// A request with a field missing is refused (false). Reads no setting.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String KEY_ERR_CODE = "wxapi_standin_errcode";
    private static final String KEY_ERR_STR = "wxapi_standin_errstr";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(KEY_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(KEY_ERR_CODE, -1);
                resp.errStr = intent.getStringExtra(KEY_ERR_STR);
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                PayReq pay = (PayReq) req;
                if (TextUtils.isEmpty(pay.appId) || TextUtils.isEmpty(pay.partnerId)
                        || TextUtils.isEmpty(pay.prepayId) || TextUtils.isEmpty(pay.nonceStr)
                        || TextUtils.isEmpty(pay.timeStamp) || TextUtils.isEmpty(pay.packageValue)
                        || TextUtils.isEmpty(pay.sign)) {
                    return false;
                }
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(KEY_ERR_CODE, -2);
                intent.putExtra(KEY_ERR_STR, "用户取消");
                context.startActivity(intent);
                return true;
            }
        };
    }
}
