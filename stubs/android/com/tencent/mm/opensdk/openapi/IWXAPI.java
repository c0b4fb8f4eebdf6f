// Stand-in for the WeChat OpenSDK api (com.tencent.mm.opensdk.openapi.IWXAPI); made by WXAPIFactory,
// which says how it answers. Reads no setting.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);
}
