// Stand-in for a WeChat OpenSDK response (com.tencent.mm.opensdk.modelbase.BaseResp): the error code
// (0 done, -2 user cancelled) and text that IWXAPI.handleIntent hands to onResp. Reads no setting.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
}
