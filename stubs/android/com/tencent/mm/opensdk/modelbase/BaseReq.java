// Stand-in for a WeChat OpenSDK request (com.tencent.mm.opensdk.modelbase.BaseReq). Reads no setting.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
