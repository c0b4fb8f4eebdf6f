// Stand-in for ShareSDK's SinaWeibo platform: only its name, the key for ShareSDK.getPlatform. Reads no setting.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
