// Stand-in for ShareSDK's WechatMoments platform: only its name, the key for ShareSDK.getPlatform. Reads no setting.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
