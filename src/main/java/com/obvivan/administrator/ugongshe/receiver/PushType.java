package com.obvivan.administrator.ugongshe.receiver;

/**
 * 推送通知附带的 extra(JSON)，如 {"type":"1"}：
 * 1 我的房源，2 预约看房，3 我的合同，4 我的钱包，其他打开首页
 */
public class PushType {

    private String type;

    public String getType() {
        return type;
    }
}
